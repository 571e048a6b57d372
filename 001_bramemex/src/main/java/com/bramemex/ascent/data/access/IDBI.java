package com.bramemex.ascent.data.access;

import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.IOwner;
import com.bramemex.ascent.data.access.catalog.IPermissionDescriptor;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.ascent.IAppCodeOwner;
import com.bramemex.ascent.data.access.catalog.ascent.IApplicationCode;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentColumnInfo;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentPermissionDescriptor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.AccessMode;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;

/**
 * Defines the public API to carry out data access at a higher levels.
 * <p>This is the factory interface for the data access providing a variety of specializations
 * for the implementing classes.</p>
 */
public interface IDBI
{
	/**
	 * establish access to a data file (or data collection) and returns
	 * a native handle. Depending on the data always the default connection is used.
	 * If there is no default function, the connection ID 'DEFAULT' is used.
	 * This connection needs to be defined in the runconfiguration.
	 * This function is relevant for non SQL data.
	 * @param sFileName the name/identifier of the data collection
	 * @return the data specific handle. Only SEQ data files return a sequential handle, all other data collections
	 * (DMS, SQL, Any Cloud Data) return a random access handle
	 * @throws DBIException in case that processing fails
	 */
	IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> access(String sFileName) throws DBIException;

	/**
	 * special access for language files/lists
	 * @param sFileName the name of the file which can contain a path information
	 * @return a specialized DBI Handle for language data
	 */
	IDBILanguageHandle<IColumnInfo, ITableInfo<IColumnInfo>> accessLanguage(String sFileName) throws DBIException;

	/**
	 * establish access to a data file (or data collection).
	 * If there is no default function, the connection ID 'DEFAULT' is used.
	 * This connection needs to be defined in the runconfiguration.
	 * @param sFileName the name/identifier of the data collection
	 * @param tnTableName the table name
	 * @param iMode the desired access mode
	 * @return the data specific handle
	 */
	IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> access(String sFileName, TableName tnTableName, AccessMode iMode) throws DBIException;

	/**
	 * access for language files requiring an own file id handle so that the file id can change during runtime without
	 * changing the corresponding real table name (and native handle).
	 * This is relevant for instance if the real file name contains an unexpanded environment variable which can
	 * change the filename from one access to the next.
	 * Example:
	 * LP0 is accessed by tableName=LPFILE - at Gsn-time fileId==LPFILE, at Run-Time, fileId could be c:\lang\lpngf12.sec
	 * An unloaded string sorting step reuses LP0 - the new filename could be c:\lang\lpngnl12_ordered_by_partnum.sec
	 * @param sTableNlang the handle id of the language table
	 * @param fileName the language file name
	 * @param mode the desired access mode
	 * @return a specialized DBI Handle for language data
	 * @throws DBIException in case that processing fails
	 */
	IDBILanguageHandle<IColumnInfo, ITableInfo<IColumnInfo>> accessLanguageHandle(String sTableNlang, TableName fileName, AccessMode mode)
																			throws DBIException;

	/**
	 * get the non-data catalog accessor
	 * @param sCallerID the caller identifier
	 * @return the catalog accessor
	 * @throws DBIException in case that processing fails
	 */
	<C extends IColumnInfo, T extends ITableInfo<C>, O extends IOwner, P extends IPermissionDescriptor>
	ICatalogAccessor<C, T, O, P> getCatalogAccessor(final String sCallerID) throws DBIException;

	/**
	 * get the Ascent catalog accessor.
	 * @return the Ascent catalog accessor
	 * @throws DBIException in case that processing fails
	 */
	<C extends IAscentColumnInfo, T extends IAscentTableInfo<C>, A extends IApplicationCode<T>, O extends IAppCodeOwner<A>, P extends IAscentPermissionDescriptor>
	IAscentCatalogAccessor<C, T, A, O, P> getAscentCatalogAccessor() throws DBIException;


	/**
	 * get ConnectionContext attach information for all connections
	 * @return the "currently" attached connections
	 */
    IAttachInformation[] getAttachInformation();

    /**
     * add ConnectionContext attach information to a table
     * @param aInfo the new connection
     */
    void addAttachInformation(IAttachInformation aInfo);

    /**
     * remove ConnectionContext attach information by reference
     * @param aInfo the connection to remove
     */
    void removeAttachInformation(IAttachInformation aInfo);

    /**
     * get ConnectionContext attach information by connection name
     * @param sName the name of the connection
     * @return the ConnectionContext attach information whose connection name matches
     */
    IAttachInformation getAttachInformation(final String sName);

}
