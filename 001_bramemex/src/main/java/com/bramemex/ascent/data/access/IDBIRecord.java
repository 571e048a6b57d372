package com.bramemex.ascent.data.access;

import com.bramemex.leopard.server.prototyping.dbi.DBIException;

/**
 * Interface of the DBI record allowing access to the currently fetched (or alloctated) record.
 *
 */
public interface IDBIRecord {

	/**
	 * get the value of type Integer denoted by the column
	 * @param iColumn the dedicated column identified by the column property iColumn.
	 *  value type 1 corresponds to index = 0, type 2 to index = 1, etc.
     * @throws AscentExceptionImpl !
	 */
	int getInt(int iColumn);

	/**
	 * get the value of type Integer denoted by the column
	 * @param sColumn the dedicated column identified by the column property sColumn
	 * @throws AscentExceptionImpl !
	 */
	int getInt(String sColumn);

	/**
	 * set the value of type Integer denoted by the column
	 * @param iColumn the dedicated column identified by the column property iColumn
	 * @param iValue the value which should be set
	 * @throws AscentExceptionImpl !
	 */
	void putInt(int iColumn, int iValue);

	/**
	 * set the value of type Integer denoted by the column
	 * @param sColumn the dedicated column identified by the column property sColumn
	 * @param iValue the value which should be set
	 * @throws AscentExceptionImpl !
	 */
	void putInt(String sColumn, int iValue);

	/**
	 * get the value of type String denoted by the column
	 * @param iColumn the dedicated column identified by the column property iColumn
	 * @throws AscentExceptionImpl !
	 */
	String getString(int iColumn);

	/**
	 * get the value of type String denoted by the column
	 * @param sColumn the dedicated column identified by the column property sColumn
	 * @throws AscentExceptionImpl !
	 */
	String getString(String sColumn);

	/**
	 * set the value of type String denoted by the column
	 * @param iColumn the dedicated column identified by the column property iColumn
	 * @param sValue the value which should be set
	 * @throws AscentExceptionImpl !
	 */
	void putString(int iColumn, String sValue);

	/**
	 * set the value of type String denoted by the column
	 * @param sColumn the dedicated column identified by the column property sColumn
	 * @param sValue the value which should be set
	 * @throws AscentExceptionImpl !
	 */
	void putString(String sColumn, String sValue);

	/**
	 * get the value of type Double denoted by the column
	 * @param iColumn the dedicated column identified by the column property iColumn
	 * @throws AscentExceptionImpl !
	 */
	double getDouble(int iColumn);

	/**
	 * get the value of type Double denoted by the column
	 * @param sColumn the dedicated column identified by the column property sColumn
	 * @throws AscentExceptionImpl !
	 */
	double getDouble(String sColumn);

	/**
	 * set the value of type Double denoted by the column
	 * @param iColumn the dedicated column identified by the column property iColumn
	 * @param dValue the value which should be set
	 * @throws AscentExceptionImpl!
	 */
	void putDouble(int iColumn, double dValue);

	/**
	 * set the value of type Double denoted by the column
	 * @param sColumn the dedicated column identified by the column property sColumn
	 * @param dValue the value which should be set
	 * @throws AscentExceptionImpl !
	 */
	void putDouble(String sColumn, double dValue);


    /**
     * get the value of type Object denoted by the column
     * @param iColumn the dedicated column identified by the column property iColumn
     * @return the value which is stored internally
     * @throws AscentExceptionImpl !
     */
    Object getObject(int iColumn);

    /**
     * get the value of type Object denoted by the column
     * @param sColumn the dedicated column identified by the column property sColumn
     * @throws AscentExceptionImpl !
     */
    Object getObject(String sColumn);

	/**
	 * set the value of type Object denoted by the column
	 * @param iColumn the dedicated column identified by the column property iColumn
	 * @param oValue the value which should be set, plain in terms of a Java Object
	 * @throws AscentExceptionImpl if an unknown conversion takes place
	 */
    void putObject(int iColumn, Object oValue);

	/**
     * set the value of type Object denoted by the column
	 * @param sColumn the dedicated column identified by the column property sColumn
	 * @param oValue the value which should be set, plain in terms of a Java Object
	 * @throws AscentExceptionImpl if an unknown conversion takes place
	 */
    void putObject(String sColumn, Object oValue);


    /**
	 * commits an updated entry. The entry must exist and at the same
	 * time, the written entry was already read.
	 * @throws DBIException in case of processing errors
	 */
	void update() throws DBIException;
}
