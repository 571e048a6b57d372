/*
 * Builds a REVOKE statement from lists of privileges and users.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLRevokeCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLCommand;

/**
 * Creates REVOKE command.
 */
public class GenericRevokeCommand extends SQLCommand implements ISQLRevokeCommand {

	private static final String REVOKE = "REVOKE %s ON %s FROM %s";


	/**
	 * Protected constructor, so instances come from subclasses or from this package, such as the
	 * generic factory.
	 */
	protected GenericRevokeCommand() {
	}

	@Override
	public String createRevoke(String tableName, String[] priveleges, String[] users) {
		// A null privilege or user array becomes an empty string; null privileges give "REVOKE  ON
		// t FROM u1".
		return create(REVOKE, createCommaSeparatedList(priveleges), tableName, createCommaSeparatedList(users));
	}

}
