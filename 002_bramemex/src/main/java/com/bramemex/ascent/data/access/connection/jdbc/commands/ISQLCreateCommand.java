/*
 * Adds a create builder that takes a table name, column names and column types.
 */
package com.bramemex.ascent.data.access.connection.jdbc.commands;

public interface ISQLCreateCommand extends ISQLCommand {
	String create(String tableName, String[] columnNames, String[] columnTypes);
}
