/*
 * Turns the connection handle, data accessor and catalog accessor chosen by the DBI into concrete
 * JDBC handles. It does so only when the connection is a JDBC connection handle and the data
 * accessor is a JDBCDataAccessor; any other pairing yields null, which the DBI reports as an
 * error. Spring supplies the application context through ApplicationContextAware, and the factory
 * passes it on to each regular handle it creates.
 */
package com.bramemex.leopard.server.prototyping.dbi.jdbc;

import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.IDBIHandleFactory;
import com.bramemex.ascent.data.access.IDBILanguageHandle;
import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.IOwner;
import com.bramemex.ascent.data.access.catalog.IPermissionDescriptor;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.connection.IConnectionHandle;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionHandle;
import com.bramemex.ascent.data.access.data.IDataAccessor;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.DBILanguageHandleImpl;
import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.data.jdbc.JDBCDataAccessor;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionFactory;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class DBIHandleFactory implements IDBIHandleFactory<IColumnInfo, ITableInfo<IColumnInfo>, IOwner, IPermissionDescriptor>, ApplicationContextAware
{
    private IEnvironment environment;
    /**
     * Set by Spring when this factory is a bean in an application context. If that never happens
     * it stays null, and handles then receive null.
     */
    private ApplicationContext applicationContext;
	
	/**
	 * Both type checks must hold. The selection factory is passed through without any check.
	 */
	@Override
	public IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> getHandle(String handleID, TableName fileDescriptor, IConnectionHandle<? extends IAttachInformation> conHandle, IDataAccessor dataAccessor, ICatalogAccessor<IColumnInfo, ITableInfo<IColumnInfo>, IOwner, IPermissionDescriptor> catalogAccessor, ISelectionFactory selectionFactory) throws DBIException 
	{
		if (conHandle instanceof IJDBCConnectionHandle && dataAccessor instanceof JDBCDataAccessor) {
		    JDBCDBIHandle h = new JDBCDBIHandle(handleID, fileDescriptor, (IJDBCConnectionHandle) conHandle, (JDBCDataAccessor) dataAccessor, catalogAccessor, selectionFactory);
		    // The context is handed to the handle here because the handle is created with new
		    // rather than by Spring, so Spring itself would not call setApplicationContext on it.
		    h.setApplicationContext(applicationContext);
            return h;
		} else {
		    return null;
		}
	}

    /* (non-Javadoc)
     * @see com.bramemex.ascent.data.access.IDBIHandleFactory#getLanguageHandle(java.lang.String, com.bramemex.ascent.parsing.util.tablename.TableName, com.bramemex.ascent.data.access.connection.IConnectionHandle, com.bramemex.ascent.data.access.data.IDataAccessor, com.bramemex.ascent.data.access.catalog.ICatalogAccessor)
     */
    @Override
    public IDBILanguageHandle<IColumnInfo, ITableInfo<IColumnInfo>> getLanguageHandle(String handleID,
            TableName fileDescriptor, IConnectionHandle<? extends IAttachInformation> conHandle,
            IDataAccessor dataAccessor,
            ICatalogAccessor<IColumnInfo, ITableInfo<IColumnInfo>, IOwner, IPermissionDescriptor> catalogAccessor)
            throws DBIException {

        // Uses the same type checks as getHandle. The language handle receives the connection and
        // data accessor without casts, and it gets neither an application context nor a selection
        // factory.
        if (conHandle instanceof IJDBCConnectionHandle && dataAccessor instanceof JDBCDataAccessor) {
            return new DBILanguageHandleImpl(handleID, fileDescriptor, conHandle, dataAccessor,
                catalogAccessor);
        } else {
            return null;
        }
    }


	/**
	 * @return the environment
	 */
	public IEnvironment getEnvironment() {
		return environment;
	}

	/**
	 * @param environment the environment to set
	 */
	public void setEnvironment(IEnvironment environment) {
		this.environment = environment;
	}

    /* (non-Javadoc)
     * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
