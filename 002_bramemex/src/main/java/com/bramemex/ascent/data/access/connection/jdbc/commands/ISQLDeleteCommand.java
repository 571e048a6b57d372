/*
 * Builds delete statements, either filtered by a where clause or positioned on a named cursor.
 */
package com.bramemex.ascent.data.access.connection.jdbc.commands;

public interface ISQLDeleteCommand extends ISQLCommand {
	String createDelete(String tableName, String whereClause);

	String createPositionedDelete(String tableName, String cursorName);
}
