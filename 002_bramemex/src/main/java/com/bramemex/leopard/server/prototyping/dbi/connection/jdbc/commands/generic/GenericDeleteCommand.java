/*
 * Builds DELETE statements, either filtered by a WHERE condition or positioned on a cursor's
 * current row.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLDeleteCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLCommand;

/**
 * Represents Delete Command.
 */
public class GenericDeleteCommand extends SQLCommand implements ISQLDeleteCommand {

	private static final String DELETE = "DELETE FROM %s WHERE %s";

	private static final String POSITIONED_DELETE = "DELETE FROM %s WHERE CURRENT OF %s";

	@Override
	public String createDelete(String tableName, String where) {
		// The where text goes in verbatim, so the caller supplies a complete condition without the
		// WHERE keyword.
		return create(DELETE, tableName, where);
	}

	@Override
	public String createPositionedDelete(String tableName, String cursorName) {
		// cursorName fills the CURRENT OF slot, e.g. "DELETE FROM t WHERE CURRENT OF c1".
		return create(POSITIONED_DELETE, tableName, cursorName);
	}

}
