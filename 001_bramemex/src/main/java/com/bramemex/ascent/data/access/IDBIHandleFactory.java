package com.bramemex.ascent.data.access;

import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.IOwner;
import com.bramemex.ascent.data.access.catalog.IPermissionDescriptor;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.connection.IConnectionHandle;
import com.bramemex.ascent.data.access.data.IDataAccessor;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionFactory;

/**
 * This factory defines all needed methods on the DBIHandle usderlying base interface
 * IDBIHandleBase to surface the creation functions for a new DBIHandle objects.
 *
 */
public interface IDBIHandleFactory<C extends IColumnInfo, T extends ITableInfo<C>, O extends IOwner, P extends IPermissionDescriptor>
{

    /**
     * Returns raw handle on the target data store. The returedn handle should be able to handle the IColumnHandle
     * and DataHandle interfaces and (Obviously) expose no other behavior otherwise dictated by the DBIHandle interface
     *
     */
	IDBIHandle<C, T> getHandle(final String sTableName, TableName aFileName, IConnectionHandle<? extends IAttachInformation> aCH, IDataAccessor aDA, ICatalogAccessor<C, T, O, P> aCA, ISelectionFactory aSF) throws DBIException;

	/**
	 * special access for language files/lists
     *
	 * @param sTableNlang the handle id of the language table
	 * @param fileName the language file name
	 * @return a newly created language handle
	 * @throws DBIException in case of problems
	 */
	IDBILanguageHandle<C, T> getLanguageHandle(final String sTableNlang, TableName fileName, IConnectionHandle<? extends IAttachInformation> aCH, IDataAccessor aDA, ICatalogAccessor<C, T, O, P> aCA) throws DBIException;

}
