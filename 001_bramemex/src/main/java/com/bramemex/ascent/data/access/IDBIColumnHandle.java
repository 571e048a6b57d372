package com.bramemex.ascent.data.access;

import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.leopard.server.prototyping.dbi.ColumnAccessMode;
import com.bramemex.leopard.server.prototyping.dbi.ColumnReleaseOption;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;

/**
 * Interface of the DBI column handle allowing to handle different types
 * of closable objects in one instance. This dbi handle contains all functionality
 * needed for column handling.
 *
 */
public interface IDBIColumnHandle<C extends IColumnInfo>
{
	/**
	 * calling the access method with the given access mode will create a new
	 * real (native) handle referring to the real (native) table/file.
	 * Do not call this function after a creation of the instance via
	 * the Handle-Factory, because then a native handle is already available.
	 * If this native handle is not further needed, the release-operation should be called.
	 * If this function is called multiple times, the state is changed only to
	 * the new requested state, but no additional (native) resources are created!
	 * @param aAccessMode the desired access mode
	 * @exception DBIException in case something
	 * went wrong during the processing.
	 * @return the handle itself (convenience function)
	 */
	IDBIColumnHandle<C> access(ColumnAccessMode aAccessMode) throws DBIException;

	/**
	 * @return the current Access Modus which is available for the handle.
	 *  Nevertheless it is up to the underlying function to determine if the passed access mode is valid or not.
	 * If this returned value is not the desired acces mode, the opposite mode can be tried.
	 */
	ColumnAccessMode getAccessMode();

	/**
	 * method to free (or release) allocated (native) resources of a handle
	 * If there are no (native) resources allocated yet when the call is performed,
	 * the handle is set to an incomplete state, but no (native) resources are allocated
	 * @param aOptions specifies how the handle is released. Options for
	 * the current permanent handle can be a new output handler or an INCOMPLETE status.
	 * @exception DBIException in case something went wrong during the processing.
	 */
	void release(ColumnReleaseOption... aOptions) throws DBIException;

    /**
	 * point to a column with a given column name
	 * @param sColumnName the column name
	 * @exception DBIException in case that the column name is unknown or
	 * an error occured during the processing
	 */
	void point(String sColumnName) throws DBIException;

	/**
	 * point to a column with a given column index
	 * @param iColumnIndex the column index starting with 0
	 * @exception DBIException in case that the column index  is invalid or
	 * an error occured during the processing
	 */
	void point(int iColumnIndex) throws DBIException;

	/**
	 * get column data
	 * @return the current column needs to be returned
	 */
	C get() throws DBIException;

	/**
	 * get all column information for the current table  at once
	 * @return the current column data
	 */
	C[] getColumns() throws DBIException;

    /**
	 * validate the access mode
	 * the access mode is set to NEW or CHANGE depending on the current state
	 */
	void validate() throws DBIException;


	/**
	 * create a new column
	 * @return the new column
	 */
	C newColumn() throws DBIException;

	/**
	 * add a column
	 * @param cColumns the data to be added
	 * @exception DBIException in case that an error occured during the processing,
	 *  especially if the state of the handle is not set to NEW.
	 */
	void add(C... cColumns) throws DBIException;

	/**
	 * change the current column
	 * @param cColumns the new data
	 * @exception DBIException if the column could not be updated
	 */
	void change(C... cColumns) throws DBIException;


	/**
	 * copy is possible from a complete table not from a column.
	 * copy is not supported for a column handle!
	 */
	void copy() throws DBIException;


    /**
	 * select the current column
	 * @exception DBIException in case that an IO error occured or the functionality is not support by
	 * the data access handler - in this case in passed DBIException the errorstatus OPERATION_NOT_SUPPORTED
	 * is provided
	 */
	void select() throws DBIException;


	/**
	 * select a column by giving one column of the desired column list.
	 * this function can be called multiple times resulting in a set of selected columns
	 * @exception DBIException in case that an IO error occured or the functionality is not support by
	 * the data access handler - in this case in passed DBIException the errorstatus OPERATION_NOT_SUPPORTED
	 * is provided
	 */
	void select(C... cColumns) throws DBIException;

	/**
	 * clearSelectedColumns is used to delete all selected colums
	 */
	void clearSelectedColumns() throws DBIException;

	/**
	 * get the columns which for which the selection information was requested.
	 * @return the column for which a selection als occured
	 */
	C[] getSelectedColumns() throws DBIException;

	/**
	 * delete the current column
	 * @exception DBIException in case that the column could not be deleted or that
	 * an improper functionality is requested
	 */
	void deleteCurrent() throws DBIException;

	/**
	 * delete the keyed column
	 */
	void deleteKeyed() throws DBIException;

}
