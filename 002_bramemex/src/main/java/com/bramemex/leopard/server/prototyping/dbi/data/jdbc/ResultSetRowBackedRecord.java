/*
 * Exposes one row of an IDBIRowSet as a record. It remembers which row the cursor was on when the
 * record was built, and reads columns from the live row set only while that set is still open and
 * still on that row.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.jdbc;

import com.bramemex.ascent.data.access.data.IDBIRowSet;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.data.AbstractDBIRecord;

/**
 *
 * A Record backed by an actual ResultSet row (jdbc)
 */
public class ResultSetRowBackedRecord extends AbstractDBIRecord {
    
    private IDBIRowSet rowSet;
    private int rowNumber;
    
    /**
     * The row set must already be on the wanted row when this runs. Column values are not read
     * here; they are read from the row set on each getObject call.
     */
    public ResultSetRowBackedRecord(IDBIRowSet rowSet)
    {
        this.rowSet = rowSet;
        this.rowNumber = rowSet.getRow();
    }
    
    private void checkRowSet() throws DBIException {
        if(rowSet == null || rowSet.isClosed())
            throw new DBIException("Rowset closed / unavailable");
        if(rowSet.getRow() != rowNumber)
            throw new DBIException("Invalid rowset status");
    }
    @Override
    public Object getObject(int columnNumber) {
        checkRowSet();
        return rowSet.getObject(columnNumber);
    }

    @Override
    public Object getObject(String columnName) {
        checkRowSet();
        return rowSet.getObject(columnName);
    }

    @Override
    public void putObject(int columnNumber, Object value) {
        
    }

    @Override
    public void putObject(String columnName, Object value) {
    }

    @Override
    public void update() throws DBIException {
    }
    
}
