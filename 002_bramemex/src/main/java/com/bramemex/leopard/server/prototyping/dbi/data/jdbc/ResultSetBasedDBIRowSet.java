/*
 * Adapts an open JDBC ResultSet to the row-set interface, rethrowing each SQLException as
 * DataException. Cursor moves and reads go straight to the result set. Writes depend on its
 * concurrency: an updatable result set is changed directly, otherwise changes pile up in a map,
 * and updateRow or deleteRow pass them with the table and the result set's cursor name to the
 * accessor's positioned update or delete. Metadata is wrapped on first request and then reused.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.jdbc;

import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.data.IDBIRowSet;
import com.bramemex.ascent.data.access.data.IDBIRowSetMetaData;
import com.bramemex.leopard.server.prototyping.dbi.data.DataException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.support.JdbcUtils;

public class ResultSetBasedDBIRowSet implements IDBIRowSet {
    
    private ResultSet sqlRowSet;
    private ResultSetMetaDataBackedRowSetMetaData rsmd;
    private JDBCDataAccessor accessor;
    private ITableInfo<? extends IColumnInfo> tableName;
    
    /**
     * Pending changes for a non-updatable result set, keyed by column name; a second write to the
     * same column replaces the first.
     */
    private HashMap<String, Object> updateMap = new HashMap<String, Object>();
    
    public ResultSetBasedDBIRowSet(ResultSet sqlRowSet, JDBCDataAccessor accessor, ITableInfo<? extends IColumnInfo> tableName) {
        this.sqlRowSet = sqlRowSet;
        this.accessor = accessor;
        this.tableName = tableName;
    }

    public boolean absolute(int row) throws DataException {
        try {
            return sqlRowSet.absolute(row);
        } catch (SQLException e) {
            throw new DataException(e);
        }
    }

    public void afterLast() throws DataException {
        try {
            sqlRowSet.afterLast();
        } catch (SQLException e) {
            throw new DataException(e);
        }
    }

    public void beforeFirst() throws DataException {
        try {
            sqlRowSet.beforeFirst();
        } catch (SQLException e) {
            throw new DataException(e);
        }
    }       

    public void close() throws DataException {
        try {
            sqlRowSet.close();
        } catch (SQLException ex) {
            throw new DataException(ex);
        }
    }

    @Override
    public Object getObject(int index) throws DataException {
        try {
            // Index reads go through Spring's JdbcUtils.getResultSetValue, while label reads use
            // plain getObject, so the two paths can return differently typed values for the same
            // column.
            return JdbcUtils.getResultSetValue(sqlRowSet, index);
        } catch (SQLException ex) {
            throw new DataException(ex);
        }
    }

    @Override
    public Object getObject(String columnLabel) throws DataException {
        try {
            return sqlRowSet.getObject(columnLabel);
        } catch (SQLException ex) {
            throw new DataException(ex);
        }
    }

    @Override
    public int getRow() throws DataException {
        try {
            return sqlRowSet.getRow();
        } catch (SQLException ex) {
            throw new DataException(ex);
        }
    }

    public void updateObject(int index, Object o) throws DataException {
        try {
            if (sqlRowSet.getConcurrency() == ResultSet.CONCUR_UPDATABLE) {
                sqlRowSet.updateObject(index, o);
            } else {
                // The index is turned into a column name so index-based and label-based changes
                // share the same map keys.
                updateMap.put(sqlRowSet.getMetaData().getColumnName(index), o);
            }
        } catch (SQLException ex) {
            throw new DataException(ex);
        }
    }

    public void updateObject(String colLabel, Object o) throws DataException {
        try {
            if (sqlRowSet.getConcurrency() == ResultSet.CONCUR_UPDATABLE) {
                sqlRowSet.updateObject(colLabel, o);
            } else {
                updateMap.put(colLabel, o);
            }
        } catch (SQLException ex) {
            throw new DataException(ex);
        }
    }

    /**
     * On a non-updatable result set, flattens the pending map into aligned column and value arrays
     * for the positioned update; with no pending changes those arrays are empty and the accessor's
     * update throws.
     */
    public void updateRow() throws DataException {
        try {
            if (sqlRowSet.getConcurrency() != ResultSet.CONCUR_UPDATABLE) {
                System.out.println("Attempting to use positioned update statement");
                
                String[] cols = new String[updateMap.size()];
                Object[] values = new Object[updateMap.size()];
                int i=0;
                for (Map.Entry<String, Object> entry : updateMap.entrySet()) {
                    cols[i] = entry.getKey();
                    values[i] = entry.getValue();
                    i++;
                }
                accessor.update(tableName, cols, values, sqlRowSet.getCursorName());
                // Cleared only after the update returns, so pending changes remain if it throws.
                updateMap.clear();
            } else {
                sqlRowSet.updateRow();
                System.out.println("Used updateable resultset directly");

            }
        } catch (SQLException ex) {
            throw new DataException(ex);
        }
    }

    public void deleteRow() throws DataException {
        try {
            
            if (sqlRowSet.getConcurrency() == ResultSet.CONCUR_UPDATABLE) {
                sqlRowSet.deleteRow();
                System.out.println("Used updateable resultset directly");

            } else {
                System.out.println( "Attempting to use positioned delete statement");
                // The result set's cursor name identifies the current row to the positioned
                // delete.
                accessor.delete(tableName, sqlRowSet.getCursorName());
            }
        } catch (SQLException ex) {
            throw new DataException(ex);
        }
    }

    public boolean previous() throws DataException {
        try {
            return sqlRowSet.previous();
        } catch (SQLException ex) {
            throw new DataException(ex);
         }
    }

    public boolean next() throws DataException {
        try {
            return sqlRowSet.next();
        } catch (SQLException ex) {
            throw new DataException(ex);
         }
    }

    public boolean relative(int rowCount) throws DataException {
        try {
            return sqlRowSet.relative(rowCount);
        } catch (SQLException ex) {
            throw new DataException(ex);
         }
    }

    public ResultSet getResultSet() {
        return this.sqlRowSet;
    }

    @Override
    public boolean isClosed() throws DataException {
        try {
            return this.sqlRowSet.isClosed();
        } catch (SQLException ex) {
            throw new DataException(ex);
        }
    }

    /**
     * Builds the wrapper on first use; later calls return the same instance.
     */
    public IDBIRowSetMetaData getMetaData() {
        if (rsmd == null) {
            try {
                rsmd = new ResultSetMetaDataBackedRowSetMetaData(sqlRowSet.getMetaData());
            } catch (SQLException ex) {
                throw new DataException(ex);
            }
        }
        return rsmd;
    }
    
}
