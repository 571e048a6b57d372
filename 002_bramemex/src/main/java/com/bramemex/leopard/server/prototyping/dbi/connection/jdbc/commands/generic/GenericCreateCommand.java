/*
 * Builds a CREATE TABLE statement from paired arrays of column names and column types.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCreateCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLCommand;

/**
 * Creates CREATE TABLE command.
 */
public class GenericCreateCommand extends SQLCommand implements ISQLCreateCommand {

    private static final String CREATE_TEMPLATE = "CREATE TABLE %s (%s)";

    /**
     * columnTypes must be at least as long as columnNames; {"id","name"} with
     * {"INT","VARCHAR(20)"} yields "CREATE TABLE t (id INT,name VARCHAR(20))".
     */
    @Override
    public String create(String tableName, String[] columnNames, String[] columnTypes) {
        StringBuilder columnsBuilder = new StringBuilder();
        for (int i = 0; i < columnNames.length; i++) {
            columnsBuilder.append(columnNames[i]).append(" ").append(columnTypes[i]).append(",");
        }

        // Math.max keeps an empty column list from cutting at -1, giving "CREATE TABLE t ()".
        return create(CREATE_TEMPLATE, tableName, columnsBuilder.substring(0, Math.max(0, columnsBuilder.length() - 1)));
    }
}
