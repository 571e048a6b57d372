/*
 * Hands out a JDBC data accessor or a JDBC selection factory bound to a given connection handle.
 * Both accept only JDBC handles, and any other handle, including null since instanceof is false
 * for null, raises DBIException. Each call builds a new object, so nothing is cached between
 * calls.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.jdbc;

import com.bramemex.ascent.data.access.connection.IConnectionHandle;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionHandle;
import com.bramemex.ascent.data.access.data.IDataAccessorFactory;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.jdbc.JDBCSelectionFactory;

public class JDBCDataAccessorFactory implements IDataAccessorFactory<JDBCDataAccessor> {

    public JDBCDataAccessorFactory() {
    }

    @Override
    public JDBCDataAccessor getDataAccessor(IConnectionHandle handle) {
        if (handle instanceof IJDBCConnectionHandle) {
            return new JDBCDataAccessor((IJDBCConnectionHandle) handle);
        } else {
            throw new DBIException("Invalid Handle type");
        }
    }

    @Override
    public JDBCSelectionFactory getSelectionFactory(IConnectionHandle handle) {
        if (handle instanceof IJDBCConnectionHandle) {
            return new JDBCSelectionFactory((IJDBCConnectionHandle) handle);
        } else {
            throw new DBIException("Invalid Handle type");
        }
    }
}
