/*
 * Copies the first input data table into the first output data table, either whole or only the
 * chosen columns, inside the environment's transaction. execute takes the whole-table path when no
 * columns were registered and the column path otherwise. Both paths get their handles from the
 * environment's DBI, roll back and rethrow on a runtime exception, and commit on success. After a
 * whole-table copy the output handle takes over the input id and INPUT mode.
 */
package com.bramemex.ascent.parsing.runtime.procedure.commands.copy;

import com.bramemex.ascent.data.access.DBIHandleID;
import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.ascent.data.access.IDBIColumnHandle;
import com.bramemex.ascent.data.access.IDBIDataHandle;
import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.IDBIRecord;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.descriptor.ColumnDescriptor;
import com.bramemex.ascent.parsing.procedure.commands.ICopyCommand;
import com.bramemex.leopard.server.prototyping.dbi.AccessMode;
import com.bramemex.leopard.server.prototyping.dbi.ColumnAccessMode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ICopyCommandImpl implements ICopyCommand {
	/**
	 * Insertion order sets the order of the output columns; adding a descriptor again replaces its
	 * executable but keeps its place.
	 */
	private Map<ColumnDescriptor,IExecutable> columns = new LinkedHashMap<>();

	@Override
	public Object execute(IEnvironment environment) throws RuntimeException {
		IDBI dbi = environment.getDBI();
		if (dbi == null) {
			// Without a DBI nothing is copied and the transaction manager is not touched.
			return null;
		}
		if (getColumns().size() == 0) {
			copyTable(environment, dbi);
		} else {
			copyColumns(environment, dbi);
		}
		return null;
	}

	private void copyColumns(IEnvironment environment, IDBI dbi) {
		IDBIHandle inHandle = dbi.access(DBIHandleID.getInputDataTableID(1));
		IDBIHandle outHandle = dbi.access(DBIHandleID.getOutputDataTableID(1));
		try {
			// Input columns are opened with LOAD so point, select and get can read their metadata;
			// the output starts empty and is filled below.
			IDBIColumnHandle inColHandle = inHandle.getColumnHandle().access(ColumnAccessMode.LOAD);
			IDBIColumnHandle outColHandle = outHandle.getColumnHandle().access(ColumnAccessMode.NOLOAD);
			for (ColumnDescriptor c : columns.keySet()) {
				// A descriptor with a column number is found by position, otherwise by name.
				if (c.getColumnNumber() != null) {
					inColHandle.point(c.getColumnNumber());
				} else {
					inColHandle.point(c.getColumnName());
				}
				inColHandle.select();
				IColumnInfo colInfo = inColHandle.get();
				// Only name, data type and title are carried into the new output column.
				IColumnInfo newColumn = outColHandle.newColumn();
				newColumn.setName(colInfo.getName());
				newColumn.setDataType(colInfo.getDataType());
				newColumn.setTitle(colInfo.getTitle());
				outColHandle.add(newColumn);
			}
			// The layout is validated before the data handles are taken, so the copy loop sees the
			// final column set.
			outColHandle.validate();
			IDBIDataHandle inDataHandle = inHandle.getDataHandle();
			IDBIDataHandle outDataHandle = outHandle.getDataHandle();
			IColumnInfo[] newCols = outColHandle.getColumns();
			IDBIRecord r;
			while ((r = inDataHandle.next()) != null) {
				IDBIRecord newRecord = outDataHandle.newDBIRecord();
				for (int i = 0; i < newCols.length; i++) {
					// Output fields are 1-based and follow newCols order, each filled by input
					// value with that column's name; choosing columns C then A gives field 1 = C,
					// field 2 = A.
					newRecord.putObject(i + 1, r.getObject(newCols[i].getName()));
				}
				outDataHandle.add(newRecord);
			}
		} catch (RuntimeException t) {
			// On failure the transaction is rolled back and the exception rethrown; the handles
			// are not released on this path.
			environment.getTransactionManager().rollback();
			throw t;
		}
		// Handles are released before the commit here, while copyTable commits first.
		inHandle.release();
		outHandle.release();
		environment.getTransactionManager().commit();
	}

	private void copyTable(IEnvironment environment, IDBI dbi) {
		IDBIHandle inHandle = dbi.access(DBIHandleID.getInputDataTableID(1));
		IDBIHandle outHandle = dbi.access(DBIHandleID.getOutputDataTableID(1));
		try {
			// The output is linked to the input before column and data copies.
			outHandle.link(inHandle);
			inHandle.getColumnHandle().access(ColumnAccessMode.NOLOAD);
			outHandle.getColumnHandle().copy();
			outHandle.getDataHandle().copy();
			// The commit sits inside the try, so a failing commit also triggers the rollback.
			environment.getTransactionManager().commit();
		} catch (RuntimeException t) {
			environment.getTransactionManager().rollback();
			throw t;
		}
		inHandle.release();
		// Later reads of input table 1 now reach the copy, since the released input's id and INPUT
		// mode pass to the output handle.
		outHandle.exchangeHandleID(DBIHandleID.getInputDataTableID(1));
		outHandle.switchAccessMode(AccessMode.INPUT);
	}

	@Override
	public void addColumn(ColumnDescriptor columnDescriptor) {
		// Registers the column with no executable.
		addColumn(columnDescriptor, null);
	}

	@Override
	public void addColumns(List<ColumnDescriptor> columnDescriptors) {
		addColumns(columnDescriptors, null);
	}

	@Override
	public void addColumns(List<ColumnDescriptor> columnDescriptors, IExecutable executable) {
		for (ColumnDescriptor columnDescriptor : columnDescriptors) {
			addColumn(columnDescriptor, executable);
		}
	}

	@Override
	public void addColumn(ColumnDescriptor columnDescriptor, IExecutable executable) {
		// A duplicate descriptor overwrites the earlier executable.
		columns.put(columnDescriptor, executable);
	}

	@Override
	public Map<ColumnDescriptor, IExecutable> getColumns() {
		return columns;
	}

}
