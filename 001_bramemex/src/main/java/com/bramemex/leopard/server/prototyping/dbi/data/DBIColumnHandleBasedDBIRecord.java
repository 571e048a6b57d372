/*
 * In-memory record laid out by a column handle, with one slot per column that starts as null and
 * is addressed by 1-based number or by column name. Nothing is written anywhere else, so update
 * has no effect.
 */
package com.bramemex.leopard.server.prototyping.dbi.data;

import com.bramemex.ascent.data.access.IDBIColumnHandle;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;

import java.util.HashMap;
import java.util.Map;

public class DBIColumnHandleBasedDBIRecord extends AbstractDBIRecord {

	private Object[] values;
	private Map<String,Integer> colNameMap;
	
	public DBIColumnHandleBasedDBIRecord(IDBIColumnHandle colHandle){
		IColumnInfo[] columns = colHandle.getColumns();
		values = new Object[columns.length];
		colNameMap = new HashMap<String, Integer>();
		// Numbers start at 1 and the accessors subtract 1; if two columns share a name, the later
		// column's number wins in the map.
		int i=1; 
		for(IColumnInfo c:columns){
			colNameMap.put(c.getName(), i++);
		}
	}
	
	
	@Override
	public Object getObject(int columnNumber) {
		return values[columnNumber - 1];
	}

	@Override
	public Object getObject(String columnName) {
		// An unknown name gets null from the map, and unboxing that null into the int parameter
		// throws NullPointerException.
		return getObject(colNameMap.get(columnName));
	}

	@Override
	public void putObject(int columnNumber, Object value) {
		values[columnNumber - 1] = value;
	}

	@Override
	public void putObject(String columnName, Object value) {
		putObject(colNameMap.get(columnName), value);		
	}

	@Override
	public void update() throws DBIException {
		
	}

}
