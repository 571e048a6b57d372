package com.bramemex.ascent.data.access.catalog;

import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.catalog.CatalogException;

import java.util.List;

/**
 * The ICatalogAccessor interface define what the system needs to be able to do
 * to provide access to a catalog - without defining how this needs to be done.
 */
public interface ICatalogAccessor<C extends IColumnInfo, T extends ITableInfo<C>, O extends IOwner, P extends IPermissionDescriptor> {

	/**
	 * Type parameters tie columns, tables, owners and permissions of one catalog family together,
	 * so implementations cannot mix families.
	 */
	public O getOwner(String ownerName) throws CatalogException;

	public List<O> getOwners() throws CatalogException;

	public O getDefaultOwner() throws CatalogException;

	public List<T> getTables(O owner) throws CatalogException;

	public List<C> getColumns(T table) throws CatalogException;

	/**
	 * A table is looked up by its parsed name rather than by owner, unlike the owner-based listing
	 * above.
	 */
	public T getTable(TableName tableName) throws CatalogException;

	public C newColumnInfo() throws CatalogException;

	/**
	 * Creates an unsaved description; it is not stored by this call.
	 */
	public T newTableInfo(TableName tableName) throws CatalogException;

	public void share(P permission) throws CatalogException;

	public void withdraw(P permission) throws CatalogException;

	public boolean canRead(String user, T table) throws CatalogException;

	public boolean canWrite(String user, T table) throws CatalogException;
}
