/*
 * Reports how many columns a row set has and the name of each.
 */
package com.bramemex.ascent.data.access.data;

public interface IDBIRowSetMetaData {

	public int getColumnCount();

	public String getColumnName(int column);

}
