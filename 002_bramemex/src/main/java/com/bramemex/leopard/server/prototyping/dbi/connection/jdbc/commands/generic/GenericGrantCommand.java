/*
 * Builds a GRANT statement from lists of privileges and users.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLGrantCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLCommand;

/**
 * Creates GRANT command.
 */
public class GenericGrantCommand extends SQLCommand implements ISQLGrantCommand {

	private static final String GRANT = "GRANT %s ON %s TO %s";

	@Override
	public String createGrant(String tableName, String[] priveleges, String[] users) {
		// Privileges fill the first slot although the table is the first parameter;
		// {"SELECT","INSERT"}, t, {"u1"} gives "GRANT SELECT,INSERT ON t TO u1".
		return create(GRANT, createCommaSeparatedList(priveleges), tableName, createCommaSeparatedList(users));
	}

}
