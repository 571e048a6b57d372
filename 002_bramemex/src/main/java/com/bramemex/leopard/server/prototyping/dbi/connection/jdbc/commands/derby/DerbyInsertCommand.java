/*
 * Builds Derby INSERT statements: the generic VALUES form is inherited, and createFast inserts
 * rows produced by a SELECT.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.derby;

import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic.GenericInsertCommand;

/**
 * Insert command Derby engine implementation.
 */
public class DerbyInsertCommand extends GenericInsertCommand {

	private static final String INSERT_FAST = "INSERT INTO %s(%s) %s";

	@Override
	public String createFast(String targetTableName, String[] targetColumns, String selectStatement) {
		StringBuilder columns = new StringBuilder();
		for (String s : targetColumns) {
			columns.append(s).append(',');
		}
		// The trailing comma is always cut, so targetColumns needs at least one name; {"a","b"}
		// into t from "SELECT x,y FROM s" gives "INSERT INTO t(a,b) SELECT x,y FROM s".
		return create(INSERT_FAST, targetTableName, columns.substring(0, columns.length() - 1), selectStatement);
	}

}
