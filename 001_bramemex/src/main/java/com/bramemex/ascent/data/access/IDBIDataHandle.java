package com.bramemex.ascent.data.access;

import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.DataReleaseOption;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionSet;

/**
 * Interface of the DBI data handle allowing to handle different types
 * of closable objects in one instance. This dbi handle contains all functionality
 * needed for data records (=rows) handling.
 */
public interface IDBIDataHandle
{
	/**
	 * this function should be called for releasing (possibly native) resources.
	 * If the handle was not complete then a real rollback/commit might be performed
	 * to commit or rollback an open transaction.
	 * @param aOptions specifies how the handle is released. Options for
	 * the current permanent handle can be a new output handler or an INCOMPLETE status.
	 * and so keep the resources for further access.
	 * @exception DBIException in case something went wrong during the processing.
	 */
	void release(DataReleaseOption... aOptions) throws DBIException;

	/**
	 * @return count of rows in the data table.
	 * @exception DBIException if error occures
	 */
	int count() throws DBIException;

	/**
	 * get the next rowset in the data table.
	 * @return the next record in the dataAccessor's internal cursor
	 */
	IDBIRecord next() throws DBIException;

	/**
	 * get a rowset with an absolute position in the data table.
	 * @param offset the absolute position of the record to fetch. The first element is identified by the 0-domain.
	 */
	IDBIRecord shift(int offset) throws DBIException;

	/**
	 * get a rowset at the first position in the data table
	 */
	IDBIRecord first() throws DBIException;

	/**
	 * get a rowset at the last position in the data table
	 */
	IDBIRecord last() throws DBIException;

	/**
	 * newDBIRecord allocates and returns a new row record which might be inserted
	 * via add or performOperation methods
	 * @return the new data row
	 */
	IDBIRecord newDBIRecord() throws DBIException;

	/**
	 * add one or more (parameter!) new rowset(s)<br/>
     * Example:<br/>
     * {{
     *   AROW3 = C({$I1}.testInt8, "test string71", DDC);<br/>
     *   AROW2 = C({$I1}.testInt8, "test string72", DDC);<br/>
     *   AROW1 = C(2, "hallo", DDC);<br/>
     *   AROW1 = {$I1}.ID_1;<br/>
     *   AROW1.testStr = "test string73";<br/>
     *   AROW1 = {$I1}.ID_2;<br/>
     *   AROW1.testStr = "test string74";<br/>
     *   {$I2} +(AROW1, AROW2, AROW3);<br/>
     *
     * }}
	 */
	void add(IDBIRecord... aRows) throws DBIException;


    /**
     * replace a rowset at a position<br/>
     * Example:<br/>
     * {{
     *   AROW = "";<br/>
     *
     *   AROW = {$I1}.ID_Key[7];<br/>
     *   AROW.TestDate=00-00-0000<br/>
     *
     *   {$I1}.ID_Key[11] = AROW;<br/>
     *   {$I1}.ID_Key[6].TestDate = 01-01-0001;<br/>
     *
     * }}
     *
     * @param rows the new rows.
     * @throws DBIException in case that an IO error occured during the processing.
     */
    void change(IDBIRecord... rows) throws DBIException;

    /**
     * updates the current position of the record<br/>
     * Example:<br/>
     * {{
     *   AROW = "";<br/>
     *
     *   AROW +/-= {$I1};<br/>
     *   X = $CA;<br/>
     *   $CA = "";<br/>
     *   $CA = X;<br/>
     *   Redo;<br/>
     *
     * }}
     *
     * @param rows the new rows
     * @throws DBIException in case that the ruest could not be performed
     */
    void update(IDBIRecord... rows) throws DBIException;

	/**
	 * copy an complete data table data into another handle.
	 *  The target handle needs to be established in the appropriate separate access mode.
	 */
	void copy() throws DBIException;

	/**
	 * @return the selection set.
	 *  The current data table can be read multiple times so an internal reset is done.
	 */
	ISelectionSet getSelection();

	/**
	 * position to a dedicated entry at the current position.
     * Example:<br/>
     * {{
     *   AROW = "";<br/>
     *
     *   AROW +/-= {$I1};<br/>
     *   AROW = {$I1}.ID_Key[BQ];<br/>
     *
     *   {$I1}.ID_Key[BQ] = AROW[CB];<br/>
     *   {$I1}.ID_Key[BQ] = SA[CB];<br/>
     *
     * }}
     * after this command, column "key" will be set internally to the value "BQ"
	 */
	void point(int iKey) throws DBIException;

    /**
     * set does the same as select
     */
    void set() throws DBIException;

    /**
	 * same as set
	 * reset is done improperly after an add function. No proper mechanism
	 * for putting back the the current position as it was before
	 */
	void reset() throws DBIException;

   	/**
	 * go to the start of the collection
	 * a collection can be read multiple times, therefore a kind of reset is necessary
	 */
	void resetToStart() throws DBIException;

	/**
	 * delete the current row
	 */
	void deleteCurrent() throws DBIException;


	/**
	 * delete the current row. The key is defined via the current column key
	 */
	void deleteKeyed() throws DBIException;

}
