package com.bramemex.ascent.data.access.catalog.ascent;

import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.leopard.server.prototyping.dbi.catalog.CatalogException;

import java.util.List;

/**
 *  The IAscentCatalogAccessor is used in order to have access to the catalog tables.
 * 
 *
 * @param <C> Is the class derived from IColumnInfo that contains all the columns definition
 * @param <T> Is the class derived from ITableInfo that represents elements in the catalog tables
 * @param <A> Is the class derived from IApplicationCode that groups tables of an owner
 * @param <O> Is the class derived from IOwner and represent the Owner of a table
 * @param <P> Is the class derived from IPermissionDescriptor and represents the permission associated to a table
 */
public interface IAscentCatalogAccessor<C extends IAscentColumnInfo, T extends IAscentTableInfo<C>, A extends IApplicationCode<T>, O extends IAppCodeOwner<A>, P extends IAscentPermissionDescriptor>
		extends ICatalogAccessor<C, T, O, P> {

	/**
	 * Application code used when no owner or code is given.
	 */
	public A getDefaultApplicationCode() throws CatalogException;

	public A getApplicationCode(O owner, String appCodeName) throws CatalogException;

	List<A> getApplicationCodes(O owner) throws CatalogException;

	/**
	 * Overload that lists only the tables of one application code, not all of an owner's.
	 */
	public List<T> getTables(A applicationCode) throws CatalogException;

	/**
	 * Looks up a table by plain name within one application code.
	 */
	public T getTable(A applicationCode, String tableName) throws CatalogException;

	/**
	 * Column and table are passed together because the column info alone does not name its table.
	 */
	public void addColumnToCatalog(C column, T tableInfo) throws CatalogException;

	public void removeColumnFromCatalog(C column, T tableInfo) throws CatalogException;

	public void updateColumn(C column) throws CatalogException;

	public void addTableToCatalog(T tableInfo) throws CatalogException;

	public void removeTableFromCatalog(T tableToDelete) throws CatalogException;

	public void updateTable(T tableInfo) throws CatalogException;

	public void removeApplicationCodeFromCatalog(A applicationCode) throws CatalogException;

	public void updateApplicationCode(A applicationCode) throws CatalogException;

	/**
	 * New owners and codes are built first and then added with the matching add call; the two
	 * steps are separate.
	 */
	public O newOwner() throws CatalogException;

	public void addOwnerToCatalog(O owner) throws CatalogException;

	/**
	 * The new application code is created for the given owner.
	 */
	public A newApplicatonCode(O newOwner) throws CatalogException;

	public void addApplicationCodeToCatalog(A applicationCode) throws CatalogException;

	/**
	 * Catalog changes may be held until this call writes them out.
	 */
	public void flush() throws CatalogException;
}
