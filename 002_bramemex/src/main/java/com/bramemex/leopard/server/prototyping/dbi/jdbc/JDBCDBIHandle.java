/*
 * JDBC-backed data handle that leaves all connection, accessor and selection setup to
 * DBIHandleImpl and adds a lazily built JDBCDBIColumnHandle. The factory that creates it sets its
 * application context.
 */
package com.bramemex.leopard.server.prototyping.dbi.jdbc;

import com.bramemex.ascent.data.access.IDBIColumnHandle;
import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionHandle;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.DBIHandleImpl;
import com.bramemex.leopard.server.prototyping.dbi.data.jdbc.JDBCDataAccessor;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionFactory;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class JDBCDBIHandle extends DBIHandleImpl<IColumnInfo, ITableInfo<IColumnInfo>> implements ApplicationContextAware {
    private IDBIColumnHandle<IColumnInfo> columnHandle;
    private ApplicationContext applicationContext;

    public JDBCDBIHandle(String handleID, TableName fileDescriptor, IJDBCConnectionHandle conHandle, JDBCDataAccessor dataAccessor,
            ICatalogAccessor<IColumnInfo, ITableInfo<IColumnInfo>, ?, ?> catalogAccessor,
            ISelectionFactory selectionFactory) {
        super(handleID, fileDescriptor, conHandle, dataAccessor, catalogAccessor, selectionFactory);
    }

    /* (non-Javadoc)
     * @see com.bramemex.ascent.data.access.IDBIHandle#getColumnHandle()
     */
    @Override
    public IDBIColumnHandle<IColumnInfo> getColumnHandle() throws DBIException {
        // Created on first request and reused afterwards, so every call on this handle returns the
        // same column handle.
        if (columnHandle == null) {
            columnHandle = new JDBCDBIColumnHandle(this);
        }

        return columnHandle;
    }

    /* (non-Javadoc)
     * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Called by DBIHandleFactory right after construction, because the handle is created with
        // new rather than by Spring.
        this.applicationContext = applicationContext;
    }
}
