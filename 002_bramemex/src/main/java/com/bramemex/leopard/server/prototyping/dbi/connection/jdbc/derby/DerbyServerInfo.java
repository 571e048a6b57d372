/*
 * Adapts the metadata-based generic server info to Derby. Schema and table names are upper-cased
 * before the inherited metadata lookups use them, commands come from DerbySQLCommandFactory, and
 * table names are limited to 128 characters.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.derby;

import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionManager;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCommandFactory;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.derby.DerbySQLCommandFactory;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.generic.GenericServerInfo;

/**
 * Derby JDBCServerInfo implementation
 */
public class DerbyServerInfo extends GenericServerInfo {
    
    public DerbyServerInfo(String dbName, IJDBCConnectionManager manager, IJDBCAttachInformation info){
        super(dbName, manager, info);
    }

    @Override
    public ISQLCommandFactory getSQLCommandFactory() {
        // A new factory is created on every call, whereas the generic version keeps one instance.
        return new DerbySQLCommandFactory();
    }

    @Override
    protected String getSchemaName(String userName) {
        // The name must not be null, or toUpperCase throws NullPointerException; for example "app"
        // becomes "APP" before being used as a schema pattern.
        return userName.toUpperCase();
    }

    @Override
    protected String getTableName(String tableName) {
        return tableName.toUpperCase();
    }       

    @Override
    public int getTableNameLengthLimit() {
        return 128;
    }
}
