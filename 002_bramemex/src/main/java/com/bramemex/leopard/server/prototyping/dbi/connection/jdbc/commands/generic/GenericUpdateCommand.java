/*
 * Builds UPDATE statements, either filtered by a WHERE condition or positioned on a cursor's
 * current row.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLUpdateCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLCommand;

/**
 * Update command support.
 */
public class GenericUpdateCommand extends SQLCommand implements ISQLUpdateCommand {

	private static final String UPDATE = "UPDATE %s SET %s WHERE %s";

	private static final String POSITIONED_UPDATE = "UPDATE %s SET %s WHERE CURRENT OF %s";

	/**
	 * Package-private constructor, so instances come from this package, such as the generic
	 * factory.
	 */
	GenericUpdateCommand() {
	}

	public String createUpdate(String tableName, String where, String setExpressions) {
		// Parameters arrive as where then set, but the template takes set first, so they are
		// passed swapped: t, "id=1", "a=2" gives "UPDATE t SET a=2 WHERE id=1".
		return create(UPDATE, tableName, setExpressions, where);
	}

	@Override
	public String createPositionedUpdateCommand(String tableName, String cursorName, String setExpressions) {
		return create(POSITIONED_UPDATE, tableName, setExpressions, cursorName);
	}

}
