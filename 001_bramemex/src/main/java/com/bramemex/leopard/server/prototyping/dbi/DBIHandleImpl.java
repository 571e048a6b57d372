/*
 * Wraps one table for record work. It adds to the base handle a column handle and a data handle,
 * each created on first request and each pointing back to this handle, plus the selection factory
 * passed in. Access in INPUT or UPDATE mode is accepted only for DATA tables. Release tears down
 * the base state first, then the column and data handles.
 */
package com.bramemex.leopard.server.prototyping.dbi;

import com.bramemex.ascent.data.access.IDBIColumnHandle;
import com.bramemex.ascent.data.access.IDBIDataHandle;
import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.TableType;
import com.bramemex.ascent.data.access.connection.IConnectionHandle;
import com.bramemex.ascent.data.access.data.IDataAccessor;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionFactory;

public class DBIHandleImpl<C extends IColumnInfo, T extends ITableInfo<C>> extends AbstractDBIHandleBase<C, T> implements IDBIHandle<C, T> {
    
    private DBIColumnHandleImpl<C, T> columnHandle;
    
    private DBIDataHandleImpl<C, T> dataHandle;
    
    private ISelectionFactory selectionFactory;
    
    
    public DBIHandleImpl(String handleID, TableName fileDescriptor,  
            IConnectionHandle conHandle,
            IDataAccessor dataAccessor, 
            ICatalogAccessor<C, T, ?, ?> catalogAccessor,
            ISelectionFactory selectionFactory) {
        super(handleID, fileDescriptor, conHandle, dataAccessor, catalogAccessor);
        this.selectionFactory = selectionFactory;
    }
    
    public void access(AccessMode mode) throws DBIException {
        super.access(mode);

        // Other access modes skip the table type check and keep whatever the base access set up.
        switch(mode) {
        case INPUT:
        case UPDATE:
            TableType type = getTableInformation().getTableType();
            if (type.equals(TableType.DATA) == false) {
                // Before throwing exception to let caller know there is a problem we need to cleanup handle through release call
                release();
                throw new DBIException("Invalid table type: " + type); // TODO: Use resource
            }
        }
    }

    public ISelectionFactory getSelectionFactory() {
        return selectionFactory;
    }

    /**
     * Created once and cached, so every caller shares one column handle and its selected columns.
     */
    public IDBIColumnHandle<C> getColumnHandle() throws DBIException {
        if (columnHandle == null) {
            columnHandle = new DBIColumnHandleImpl<C, T>(this);
        }
        return columnHandle;
    }

    public IDBIDataHandle getDataHandle() throws DBIException {
        if (dataHandle == null) {
            dataHandle = new DBIDataHandleImpl<C, T>(this);
        }
        return dataHandle;
    }

    @Override
    protected void doRelease() throws DBIException {
        super.doRelease();
        // These getters create the column and data handles when absent, so release constructs them
        // just to release them if they were never used.
        getColumnHandle().release();
        getDataHandle().release();
    }
}
