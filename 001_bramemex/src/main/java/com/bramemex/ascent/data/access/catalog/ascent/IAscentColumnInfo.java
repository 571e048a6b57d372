/*
 * Adds text attributes to the base column description: comment, help, format, and the check,
 * default and input expressions.
 */
package com.bramemex.ascent.data.access.catalog.ascent;

import com.bramemex.ascent.data.access.catalog.IColumnInfo;

public interface IAscentColumnInfo extends IColumnInfo {
	
	public String getComment();

	public void setComment(String comment);

	public String getHelp();

	public void setHelp(String help);

	public String getFormat();

	public void setFormat(String format);

	public String getCheckExpression();

	public void setCheckExcpression(String checkExpression);

	public String getDefaultExpression();

	public void setDefaultExpression(String defaultExpression);

	public String getInputExpression();

	public void setInputExpression(String inputExpression);

	/**
	 * These setters make length, precision and sequence number writable, since IColumnInfo only
	 * exposes getters for them.
	 */
	public void setLength(int length);

	public void setColumnPrecision(int columnPrecision);

	public void setSequenceNumber(int sequenceNumber);
}
