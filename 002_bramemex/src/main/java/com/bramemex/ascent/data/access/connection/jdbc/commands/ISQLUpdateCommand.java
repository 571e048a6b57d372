/*
 * Builds an update positioned on a named cursor from a table name, a cursor name and set
 * expressions.
 */
package com.bramemex.ascent.data.access.connection.jdbc.commands;

public interface ISQLUpdateCommand extends ISQLCommand{
	public String createPositionedUpdateCommand(String tableName,
			String cursorName, String setExpressions);
}
