/*
 * Chooses a server info type for an attach from the database product name reported by the metadata
 * of the manager's data source. The name is normalized through JdbcUtils.commonDatabaseName and
 * checked in upper case for MYSQL, then DERBY. Any other name, or a failure to read metadata,
 * gives a generic server info carrying whatever name was read.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.impl;

import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionManager;
import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;
import com.bramemex.ascent.data.access.connection.jdbc.IServerInfoFactory;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.derby.DerbyServerInfo;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.generic.GenericServerInfo;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.mysql.MySQLServerInfo;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.jdbc.support.MetaDataAccessException;

public class ServerInfoFactory implements IServerInfoFactory {

    @Override
    public IServerInfo getServerInfo(IJDBCConnectionManager manager, IJDBCAttachInformation info) {
        String dbName = null;
        try {
            DataSource ds = manager.getDataSource(info);
            // Spring opens a connection, calls the named DatabaseMetaData method by reflection and
            // closes the connection again.
            dbName = (String) JdbcUtils.extractDatabaseMetaData(ds, "getDatabaseProductName");
            System.out.println("Database product: " + dbName);
            dbName = JdbcUtils.commonDatabaseName(dbName);
            // "MySQL" becomes "MYSQL" and matches here; "Apache Derby" becomes "APACHE DERBY" and
            // matches the next test.
            if (dbName.toUpperCase().contains("MYSQL")) {
                System.out.println("Mysql server chosen");
                return new MySQLServerInfo(dbName, manager, info);
            } else if (dbName.toUpperCase().contains("DERBY")) {
                System.out.println("Derby server chosen");
                return new DerbyServerInfo(dbName, manager, info);
            }
        } catch (MetaDataAccessException ex) {
            // The failure is reported twice, as a stack trace on standard error and as a SEVERE
            // log entry, before falling through to the generic case.
            ex.printStackTrace();
            Logger.getLogger(ServerInfoFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        // dbName is still null here if the metadata call failed before a name was read.
        return new GenericServerInfo(dbName, manager, info);
    }
}
