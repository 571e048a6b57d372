/*
 * Builds a MySQL INSERT … SELECT statement. The target columns are joined with commas. The
 * inherited create method then fills the INSERT_FAST template with the table name, that column
 * list and the SELECT text.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.mysql;

import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic.GenericInsertCommand;

/**
 * MySQL INSERT command implementation
 */
public class MySQLInsertCommand extends GenericInsertCommand {
    private static final String INSERT_FAST = "INSERT INTO %s(%s) %s";


    @Override
    public String createFast(String targetTableName, String[] targetColumns, String selectStatement) {
        StringBuilder columns = new StringBuilder();
        for(String column: targetColumns) {
            columns.append(column);
            columns.append(',');
        }

        // The substring drops the trailing comma, so columns A and B give "A,B". An empty column
        // array leaves length 0, and substring(0, -1) then throws StringIndexOutOfBoundsException.
        return super.create(INSERT_FAST, targetTableName, columns.substring(0, columns.length() - 1), selectStatement);
    }    
}
