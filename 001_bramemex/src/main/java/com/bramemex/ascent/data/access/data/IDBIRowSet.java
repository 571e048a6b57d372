/*
 * A scrollable cursor over rows. It moves to an absolute or relative row, steps forward and back,
 * and reads and updates column values by index or name. It also deletes rows and closes. Every
 * method except getMetaData declares DBIException.
 */
package com.bramemex.ascent.data.access.data;

import com.bramemex.leopard.server.prototyping.dbi.DBIException;

public interface IDBIRowSet {

	public boolean absolute(int row) throws DBIException;

	public void afterLast() throws DBIException;

	public void beforeFirst() throws DBIException;

	public void close() throws DBIException;

	public void deleteRow() throws DBIException;

	public Object getObject(int colNumber) throws DBIException;

	public Object getObject(String colName) throws DBIException;

	public int getRow() throws DBIException;

	public void updateObject(int columnIndex, Object newValue) throws DBIException;

	public void updateObject(String colName, Object newValue) throws DBIException;

	public void updateRow() throws DBIException;

	public boolean previous() throws DBIException;

	public boolean next() throws DBIException;

	public boolean relative(int rows) throws DBIException;

	public boolean isClosed() throws DBIException;

	/**
	 * Column count and names come from here, without a checked exception.
	 */
	public IDBIRowSetMetaData getMetaData();
}
