/*
 * DataException variant that can also carry the SQL text involved; no constructor takes that text,
 * so it stays null until setSQL is called.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.jdbc;

import com.bramemex.leopard.server.prototyping.dbi.data.DataException;

public class JDBCDataException extends DataException {

    private String sql;

    public JDBCDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public JDBCDataException(String message) {
        super(message);
    }

    public JDBCDataException(Throwable cause) {
        super(cause);
    }
    
    public void setSQL(String sql) {
        this.sql = sql;
    }
    
    public String getSQL() {
        return sql;
    }
    
}
