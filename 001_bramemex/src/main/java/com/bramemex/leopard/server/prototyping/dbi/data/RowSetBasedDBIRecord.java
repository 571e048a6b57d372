/*
 * Copy of one row of an IDBIRowSet: the constructor reads every column of the row set's current
 * row and records that row number. Edits change only the copy until update moves the cursor back
 * to that row and writes every column to it.
 */
package com.bramemex.leopard.server.prototyping.dbi.data;

import com.bramemex.ascent.data.access.data.IDBIRowSet;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;

import java.util.HashMap;
import java.util.Map;

public class RowSetBasedDBIRecord extends AbstractDBIRecord{

	private Object[] values;
	private Map<String,Integer> columnNameMap;
	private IDBIRowSet rowSet;
	private int rowNumber;

	public RowSetBasedDBIRecord(IDBIRowSet rowSet){
		this.rowSet = rowSet;
		// Recorded so update can return the cursor to this row if it has moved since the copy was
		// made.
		this.rowNumber = rowSet.getRow();
		values = new Object[rowSet.getMetaData().getColumnCount()];
		for(int i=0;i<values.length;i++){
			values[i] = rowSet.getObject(i+1);
		}
		columnNameMap = new HashMap<String,Integer>();
		// Names map to 1-based positions, so a column name that appears twice maps to its last
		// position.
		for(int i=1;i<=values.length;i++){
			columnNameMap.put(rowSet.getMetaData().getColumnName(i), i);
		}
	}
	@Override
	public Object getObject(int columnNumber) {
		return values[columnNumber-1];
	}

	@Override
	public Object getObject(String columnName) {
		return getObject(columnNameMap.get(columnName));
	}

	@Override
	public void putObject(int columnNumber, Object value) {
		values[columnNumber-1] = value;
		
	}
	
	@Override
	public void putObject(String columnName, Object value) {
		putObject(columnNameMap.get(columnName), value);		
	}
	@Override
	public void update() throws DBIException {
		// Repositions only when the cursor is elsewhere, then writes every column, unchanged ones
		// included, before updateRow stores the row.
		if(rowSet.getRow()!=rowNumber){
			rowSet.absolute(rowNumber);
		}
		int i = 1;
		for(Object value:values){
			rowSet.updateObject(i++, value);
		}
		rowSet.updateRow();
	}
}
