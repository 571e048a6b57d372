package com.bramemex.ascent.data.access.connection.jdbc.commands;

/**
 * Interface representing a select command
 */
public interface ISQLSelectCommand extends ISQLCommand {
	/**
	 * Create a SQL select command
	 * @param tableName the target table
	 * @param columnList the list of column names
	 * @param whereClause the where clause . Can be <code>null</code>
	 * @param orderByColumns the list of column names to order records by. Can be <code>null</code>
	 * @param readOnly <code>true</code> if the select is read-only, <code>false</code> otherwise.
	 * @return a SQL SELECT command
	 */
	String createSelect(String tableName, String[] columnList,	String whereClause, String[] orderByColumns, boolean readOnly);
}
