package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCommand;

import java.util.Formatter;

/**
 * Represents SQL command in JDBC engine.
 */
public class SQLCommand implements ISQLCommand {

    protected SQLCommand() {
    }

    @Override
    public String create(String template, Object... objects) {
        // Each call uses a fresh Formatter, so one command object can be shared across callers
        // without shared state.
        Formatter formatter = new Formatter();
        return formatter.format(template, objects).toString();
    }

    /**
     * Transform columns or tables to comma separated string:
     * array of column names or table names to
     * comma separated string.
     *
     * @param list list to create comma separated string from.
     * @return comma separated string.
     */
    protected String createCommaSeparatedList(String[] list) {
        if (list == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            builder.append(s).append(",");
        }

        // Drops the trailing comma, so {"a","b"} gives "a,b". An empty array leaves an empty
        // builder and length - 1 is -1, which throws StringIndexOutOfBoundsException.
        return builder.substring(0, builder.length() - 1);
    }
}
