/*
 * Gives out a catalog accessor, typed by the same column, table, owner and permission parameters.
 * It builds the accessor from a connection manager plus the attach information, and reports
 * failure as CatalogException.
 */
package com.bramemex.ascent.data.access.catalog;

import com.bramemex.ascent.data.access.connection.IConnectionManager;
import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.catalog.CatalogException;

public interface ICatalogAccessorFactory<C extends IColumnInfo, T extends ITableInfo<C>, O extends IOwner, P extends IPermissionDescriptor> {

	public ICatalogAccessor<C, T, O, P> getCatalogAccessor(IConnectionManager<? extends IAttachInformation> connectionManager, IAttachInformation attachInformation)
	        throws CatalogException;
}
