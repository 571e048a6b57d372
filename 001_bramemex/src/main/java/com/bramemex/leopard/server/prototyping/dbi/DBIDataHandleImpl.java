/*
 * Gives record-level access to one table handle: it reads through a cursor row set, inserts,
 * deletes and copies rows, and hands all storage work to the owning handle's data accessor along
 * with that handle's table and column information. The row set is opened on first cursor use,
 * based on the handle's access mode and the current selections, and stays open until release
 * closes it. The methods first, last, next, previous and shift all move this one shared cursor and
 * wrap the current row in a new record.
 */
package com.bramemex.leopard.server.prototyping.dbi;

import com.bramemex.ascent.data.access.IDBIDataHandle;
import com.bramemex.ascent.data.access.IDBIRecord;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.data.IDBIRowSet;
import com.bramemex.leopard.server.prototyping.dbi.data.DBIColumnHandleBasedDBIRecord;
import com.bramemex.leopard.server.prototyping.dbi.data.RowSetBasedDBIRecord;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionSet;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.SelectionSetImpl;

import java.util.ArrayList;
import java.util.List;

public class DBIDataHandleImpl<C extends IColumnInfo, T extends ITableInfo<C>> implements IDBIDataHandle {

	private DBIHandleImpl<C, T> dbiHandle;
	/**
	 * Cursor shared by every navigation method; null until first use and null again after release.
	 */
	private IDBIRowSet rowSet;
	private SelectionSetImpl selectionSet;
	
	public DBIDataHandleImpl(DBIHandleImpl<C,T> dbiHandle) {
		this.dbiHandle = dbiHandle;
	}
	
	public void add(IDBIRecord... record) throws DBIException {
		// Inserts are given all columns of the column handle, not only the selected ones.
		IColumnInfo[] cols = dbiHandle.getColumnHandle().getColumns();
		dbiHandle.getDataAccessor().insert(dbiHandle.getTableInformation(), cols, record);		
	}

	public IDBIRecord newDBIRecord() {
		return new DBIColumnHandleBasedDBIRecord(dbiHandle.getColumnHandle());
	}

	public int count() throws DBIException {
		// TODO: Implement
		return 0;
	}

	public void deleteCurrent() throws DBIException {
		getRowSet().deleteRow();
	}

	public void deleteKeyed() throws DBIException {
		// TODO: Implement
		throw new UnsupportedOperationException();
	}

	public IDBIRecord first() throws DBIException {
		// Positioning before the first row lets next land on row one, so an empty result yields
		// null.
		getRowSet().beforeFirst();
		return next();
	}

	public IDBIRecord last() throws DBIException {
		// Positioning after the last row lets previous land on the final row, so an empty result
		// yields null.
		getRowSet().afterLast();
		return previous();
	}

	public IDBIRecord previous() throws DBIException {
		if (getRowSet().previous()) {
			return new RowSetBasedDBIRecord(getRowSet());
		}
		
		return null;
	}

	public IDBIRecord next() throws DBIException {
		if (getRowSet().next()) {
			return new RowSetBasedDBIRecord(getRowSet());
		}
		
		return null;
	}
	
	/**
	 * Selections are read only when the row set is opened, so selection changes made later take
	 * effect only after release; only INPUT and UPDATE modes open a row set here.
	 */
	private IDBIRowSet getRowSet() throws DBIException {
		if (rowSet == null) {
			ISelection[] selections = null;
			if (selectionSet != null) {
				selections = selectionSet.getSelections();
			}
			
			switch (dbiHandle.getAccessMode()) {
			case INPUT:
				// TODO: Selected columns might be null when unsupported and read will then just return all
				IColumnInfo[] cols = dbiHandle.getColumnHandle().getSelectedColumns();
				// Without a column selection, INPUT reads every column of the column handle.
				if (cols == null) {
					cols = dbiHandle.getColumnHandle().getColumns();
				}
				rowSet = dbiHandle.getDataAccessor().read(dbiHandle.getTableInformation(), cols, selections);
				break;
			case UPDATE:
				rowSet = dbiHandle.getDataAccessor().readForUpdate(dbiHandle.getTableInformation(), dbiHandle.getColumnHandle().getColumns(), selections);
				break;
			}
		}
		return rowSet;

	}

	public void release(DataReleaseOption... option) throws DBIException {
		if (rowSet != null) {
			// Clearing the field lets the next cursor call reopen the row set with the current
			// mode and selections.
			rowSet.close();
			rowSet = null;
		}
		
	}

	public IDBIRecord shift(int relative) throws DBIException {
		if (getRowSet().relative(relative)) {
			return next();
		}
		
		return null;
	}

	public void copy() throws DBIException {
		IDBIDataHandle linkedDataHandle = dbiHandle.getLinkedHandle().getDataHandle();
				
		// When both handles share a datasource id, the copy is first tried as one accessor insert
		// from the linked table into this one, filtered by this handle's selections.
		if (dbiHandle.getConnectionHandle().getAttachInformation().getDatasourceId().equals(dbiHandle.getLinkedHandle().getConnectionHandle().getAttachInformation().getDatasourceId())) {
			try {
				dbiHandle.getDataAccessor().insert(dbiHandle.getTableInformation(), dbiHandle.getColumnHandle().getColumns(), dbiHandle.getLinkedHandle().getTableInformation(), dbiHandle.getLinkedHandle().getColumnHandle().getColumns(), getSelection().getSelections());
				return;
			}
			catch (UnsupportedOperationException e) {
				// Direct insert not supported, fall back to copying record by record
			}
		}
		
		// Add manually
		List<IDBIRecord> records = new ArrayList<IDBIRecord>();
		// Reads the linked handle's records until next returns null; that null ends the loop and
		// is removed below. Example: two rows give [r1, r2, null], then [r1, r2]; an empty table
		// leaves an empty array for add.
		do {
			records.add(linkedDataHandle.next());
		}
		while (records.get(records.size()-1) != null); // TODO do not use intermediate list 
		records.remove(records.size()-1); // Remove null item
		add(records.toArray(new IDBIRecord[records.size()]));
	}

	public void change(IDBIRecord... record) throws DBIException {
		
	}

	public ISelectionSet getSelection() {
		// Created on first request, so getRowSet treats a null set as having no selections.
		if (selectionSet == null) {
			selectionSet = new SelectionSetImpl();
		}
		
		return selectionSet;
	}

	public void point(int recordNumber) throws DBIException {
		
	}

	public void reset() throws DBIException {
		
	}

	public void resetToStart() throws DBIException {
		
	}

	public void set() throws DBIException {
		
	}

	public void update(IDBIRecord... record) throws DBIException {
		
	}

}
