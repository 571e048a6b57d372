/*
 * Builds a DROP TABLE statement for a single table name.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLDropCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLCommand;

/**
 * Creates DROP table command.
 */
public class GenericDropCommand extends SQLCommand implements ISQLDropCommand {

    private static final String DROP = "DROP TABLE %s";

    @Override
    public String create(String tableName) {
        // Two arguments pick the inherited varargs create, which formats the template, not this
        // one-argument overload.
        return create(DROP, tableName);
    }

}
