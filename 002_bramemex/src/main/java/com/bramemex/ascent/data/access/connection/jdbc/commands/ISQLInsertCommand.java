package com.bramemex.ascent.data.access.connection.jdbc.commands;

/**
 * Interface representing an insert command
 */
public interface ISQLInsertCommand extends ISQLCommand {
	/**
	 * Create a SQL insert command
	 * @param tableName the target table
	 * @param columnNames the list of column names
	 * @param values the list of column values
	 * @return a SQL INSERT INTO command
	 */
	String create(String tableName, String[] columnNames, String[] values);
	/**
	 * Takes the values as one preformatted string, unlike create, which takes one value per
	 * column.
	 */
	String createFast(String tableName, String[] columnNames, String selectStatement);
}
