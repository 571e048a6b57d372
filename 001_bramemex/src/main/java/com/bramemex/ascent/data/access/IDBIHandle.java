package com.bramemex.ascent.data.access;

import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionFactory;

/**
 * Interface of the DBI handle allowing to handle different types
 * of closable objects in one instance. This dbi handle contains all functionality needed.
 */
public interface IDBIHandle<C extends IColumnInfo, T extends ITableInfo<C>> extends IDBIHandleBase<C, T>
{
	/* get the column handle assigned to this DBI handle.
	 * @return the column handle
	 * @throws DBIException in case of problems
	 */
	IDBIColumnHandle<C> getColumnHandle() throws DBIException;

	/* get the data handle assigned to this DBI handle.
	 * @return the data handle.
	 * @throws DBIException in case of problems
	 */
	IDBIDataHandle getDataHandle() throws DBIException;


	/**
	 * @return the attached selection factory
	 */
	ISelectionFactory getSelectionFactory();

}
