/*
 * Specialises the generic server description for MySQL by keeping the generic constructor wiring
 * and changing only the SQL command factory it hands out and the table-name length cap it reports.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.mysql;

import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionManager;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCommandFactory;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.mysql.MySqlSQLCommandFactory;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.generic.GenericServerInfo;

public class MySQLServerInfo extends GenericServerInfo {

    public MySQLServerInfo(String productName, IJDBCConnectionManager connectionManager, IJDBCAttachInformation attachInformation) {
        super(productName, connectionManager, attachInformation);
    }

    @Override
    public ISQLCommandFactory getSQLCommandFactory() {
        // A fresh factory is built on every call, so no two callers share one factory instance.
        return new MySqlSQLCommandFactory();
    }

    @Override
    public int getTableNameLengthLimit() {
        // Fixed cap of 64 characters on table names for this server.
        return 64;
    }
    
}
