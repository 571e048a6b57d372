/*
 * Builds INSERT ... VALUES statements, filling the values list either from the given expressions
 * or with one JDBC parameter placeholder per column.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLInsertCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLCommand;

/**
 * Represents Insert command in generic JDBC engine.
 */
public class GenericInsertCommand extends SQLCommand implements ISQLInsertCommand {

	private static final String INSERT = "INSERT INTO %s(%s) VALUES(%s)";

	protected GenericInsertCommand() {
	}

	/**
	 * columnNames must hold at least one name, because the trailing comma is always cut; values
	 * are used as given, and their count is not checked against the columns.
	 */
	@Override
	public String create(String tableName, String[] columnNames, String[] values) {
		// prepare columns
		StringBuilder colBuilder = new StringBuilder();
		for (String s : columnNames) {
			colBuilder.append(s).append(',');
		}

		// prepare values
		StringBuilder valBuilder = new StringBuilder();
		if (values != null && values.length > 0) {
			for (String s : values) {
				valBuilder.append(s).append(',');
			}
		} else {
			// one parameter placeholder per column
			for (int i = 0; i < columnNames.length; i++) {
				// With columns {"a","b"} and null or empty values this yields "INSERT INTO t(a,b)
				// VALUES(?,?)".
				valBuilder.append("?,");
			}
		}

		return create(INSERT, tableName, colBuilder.substring(0, colBuilder.length() - 1), valBuilder.substring(0, valBuilder.length() - 1));
	}

	@Override
	public String createFast(String targetTableName, String[] targetColumns, String selectStatement) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
