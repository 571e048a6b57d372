/*
 * Describes one catalog column. Name, title and data type can be set here, while length, precision
 * and sequence number can only be read.
 */
package com.bramemex.ascent.data.access.catalog;

import com.bramemex.ascent.parsing.util.tablename.DataType;

public interface IColumnInfo {

	public String getName();

	public void setName(String name);

	public String getTitle();

	public void setTitle(String title);

	public DataType getDataType();

	public void setDataType(DataType dataType);

	public int getLength();

	public int getColumnPrecision();

	public int getSequenceNumber();
}
