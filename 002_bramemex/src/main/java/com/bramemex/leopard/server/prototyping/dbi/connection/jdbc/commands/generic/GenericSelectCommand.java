/*
 * Builds SELECT statements, choosing one of four templates by whether a WHERE condition and ORDER
 * BY columns are given; readOnly is accepted but not used here.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLSelectCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLCommand;

/**
 * Command to make Select.
 */
public class GenericSelectCommand extends SQLCommand implements ISQLSelectCommand {

	private static final String SELECT_TEMPLATE = "SELECT %s FROM %s";

	private static final String SELECT_WHERE_TEMPLATE = "SELECT %s FROM %s WHERE %s";

	private static final String SELECT_ORDER_BY_TEMPLATE = "SELECT %s FROM %s ORDER BY %s";

	private static final String SELECT_WHERE_ORDER_BY_TEMPLATE = "SELECT %s FROM %s WHERE %s ORDER BY %s";

	/**
	 * Joins names with commas; the array must not be empty, since the last character is always cut
	 * off.
	 */
	protected static String createColumnString(String[] columns) {
		StringBuilder builder = new StringBuilder();
		for (String s : columns) {
			builder.append(s).append(',');
		}
		return builder.substring(0, builder.length() - 1);
	}

	@Override
	public String createSelect(String tableName, String[] columns, String where, String[] orderColumns, boolean readOnly) {
		String columnString;
		if (columns == null) {
			// A null column list selects every column.
			columnString = "*";
		} else {
			columnString = createColumnString(columns);
		}

		String orderBy = null;
		if (orderColumns != null) {
			orderBy = createColumnString(orderColumns);
		}

		// with WHERE clause
		if (where != null) {
			if (orderColumns != null) {
				// Example: null columns, where "id=1" and order {"name"} give "SELECT * FROM t
				// WHERE id=1 ORDER BY name".
				return create(SELECT_WHERE_ORDER_BY_TEMPLATE, columnString, tableName, where, orderBy);
			}
			return create(SELECT_WHERE_TEMPLATE, columnString, tableName, where);
		}

		// no WHERE clause
		if (orderColumns != null) {
			return create(SELECT_ORDER_BY_TEMPLATE, columnString, tableName, orderBy);
		}

		// With neither a filter nor an ordering the result is plain, e.g. "SELECT a,b FROM t".
		return create(SELECT_TEMPLATE, columnString, tableName);
	}

}
