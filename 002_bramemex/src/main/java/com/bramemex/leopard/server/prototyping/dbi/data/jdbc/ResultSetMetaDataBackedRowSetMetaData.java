/*
 * Adapts JDBC ResultSetMetaData to the IDBIRowSetMetaData interface: each call goes straight to
 * the wrapped object, and any SQLException is rethrown inside a DataException, so callers never
 * handle checked SQL errors.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.jdbc;

import com.bramemex.ascent.data.access.data.IDBIRowSetMetaData;
import com.bramemex.leopard.server.prototyping.dbi.data.DataException;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 *
 * A RowSetMetaData implementation backed by a ResultSetMetaData object
 */
public class ResultSetMetaDataBackedRowSetMetaData implements IDBIRowSetMetaData {

    private ResultSetMetaData rsmd;

    public ResultSetMetaDataBackedRowSetMetaData(ResultSetMetaData rsmd) {
        this.rsmd = rsmd;
    }



    @Override
    public int getColumnCount() {
        try {
            return rsmd.getColumnCount();
        }
        catch(SQLException e) {
            throw new DataException(e);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        try {
            return rsmd.getColumnName(columnIndex);
        }
        catch(SQLException e) {
            throw new DataException(e);
        }
    }

    
}
