/*
 * Keeps an in-memory column list for a table handle and a cursor over it. The list is loaded from
 * the catalog, built with add, or copied from a linked handle. get, point and select move through
 * it by position or by case-insensitive name. validate and copy write the list out as the table
 * definition through createTable. createTable drops an existing definition first, registers
 * columns in an Ascent catalog, then creates the table through the data accessor. access() must be
 * called before get or point(String), and release() resets every piece of state.
 */
package com.bramemex.leopard.server.prototyping.dbi;

import com.bramemex.ascent.data.access.IDBIColumnHandle;
import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentColumnInfo;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DBIColumnHandleImpl <C extends IColumnInfo, T extends ITableInfo <C>>
implements IDBIColumnHandle <C>
{
	
	/**
	 * Source of the catalog accessor, data accessor, table info and linked handle used by every
	 * operation here.
	 */
	private IDBIHandle <C, T> dbiHandle;
	private ColumnAccessMode accessMode;
	private List <C> columns;
	/**
	 * Maps upper-cased column names to positions in columns. It is built on the first
	 * point(String), extended by add, and discarded by copy and release.
	 */
	private HashMap <String, Integer> columnMap;
	private List <C> selectedColumns;
	private boolean validated = false;
	/**
	 * Cursor: get returns the column here and then advances, point sets it, and select reads it.
	 */
	private int colIndex = 0;

	public DBIColumnHandleImpl(DBIHandleImpl <C, T> dbiHandle)
	{
		this.dbiHandle = dbiHandle;
	}

	protected void setDBIHandle(IDBIHandle dbiHandle)
	{
		this.dbiHandle = dbiHandle;
	}

	@Override
	public DBIColumnHandleImpl <C, T> access(ColumnAccessMode accessMode) throws DBIException
	{
		// The mode is stored before the switch, so SLOAD and NOLOAD also pass checkAccess and only
		// defer loading until columns are first needed.
		this.accessMode = accessMode;
		switch(accessMode)
		{
			case LOAD:
			{
				loadColumns();
				break;
			}
			case SLOAD:
			{
				break;
			}
			case NOLOAD:
			{
				break;
			}
		}
		return this;
	}
	
	private void loadColumns()
	{
		// Replaces any columns added earlier. It goes through getTableInformation, so the table
		// handle must be accessed.
		Collection <C> cols = dbiHandle.getCatalogAccessor().getColumns(dbiHandle.getTableInformation());
		columns = new ArrayList <C> (cols.size());
		columns.addAll(cols);
		validated = true;
	}

	@Override
	public C get() throws DBIException
	{
		checkAccess();
		if (columns == null)
		{
			loadColumns();
		}
		// Post-increment: after point(2), get returns column 2 and the next get returns column 3.
		return columns.get(colIndex++);
	}

	@Override
	public C[] getColumns() throws DBIException
	{
		if (columns == null)
		{
			loadColumns();
		}
		// The array is created as IColumnInfo[] and cast to C[].
		return columns.toArray((C[])new IColumnInfo[columns.size()]);
	}

	private void checkAccess()
	{
		if (accessMode == null)
		{
			throw new DBIException("Invalid access");
		}
	}
	
	@Override
	public void point(String referenceColumn) throws DBIException
	{
		checkAccess();
		if (columnMap == null)
		{
			initialiseColumnMap();
		}
		// Both sides are upper-cased, so point("name") finds a column named "Name".
		colIndex = columnMap.get(referenceColumn.toUpperCase());
	}

	private void initialiseColumnMap()
	{
		// Built from columns as they stand now, loading them first when neither loaded nor added.
		if (columns == null)
		{
			loadColumns();
		}
		columnMap = new HashMap <String, Integer> (columns.size());
		for (int i = 0; i < columns.size(); i ++)
		{
			columnMap.put(columns.get(i).getName().toUpperCase(), i);
		}
	}

	@Override
	public void point(int columnNumber) throws DBIException
	{
		// Not range-checked here; the number is only used when get or select reads the list.
		colIndex = columnNumber;
	}

	@Override
	public C newColumn() throws DBIException
	{
		return dbiHandle.getCatalogAccessor().newColumnInfo();
	}

	@Override
	public void add(C... fi) throws DBIException
	{
		if (columns == null)
		{
			columns = new ArrayList <C> ();
		}
		columns.addAll(Arrays.asList(fi));
		
		if (columnMap != null)
		{
			// New entries continue after the current ones: with 3 mapped columns, two added
			// columns get positions 3 and 4.
			int index = columnMap.size();
			for (C col : fi)
			{
				columnMap.put(col.getName().toUpperCase(), index++);
			}
		}
	}

	@Override
	public void change(C... col) throws DBIException
	{
	}

	@Override
	public void validate() throws DBIException
	{
		// A table that already has columns is dropped and recreated rather than extended.
		int prevColCount = dbiHandle.getTableInformation().getColumns().size();
		
		createTable(dbiHandle.getTableInformation(),
					columns,
					prevColCount > 0);

		validated = true;
	}

	@Override
	public void release(ColumnReleaseOption... option) throws DBIException
	{
		columns = null;
		columnMap = null;
		colIndex = 0;
		accessMode = null;
		selectedColumns = null;
	}

	@Override
	public void deleteCurrent() throws DBIException
	{
		// N/A
	}

	@Override
	public void deleteKeyed() throws DBIException
	{
		// N/A
	}

	@Override
	public void copy() throws DBIException
	{
		if (dbiHandle.getLinkedHandle() == null)
		{
			throw new DBIException("No linked handle");
		}
		// Requires a link set through the table handle's link(); otherwise the DBIException above
		// is thrown.
		IDBIColumnHandle <? extends IColumnInfo> ch = dbiHandle.getLinkedHandle().getColumnHandle();
		IColumnInfo [] linkedColumnInfo = ch.getColumns();
		columns = new ArrayList <C> (linkedColumnInfo.length);
		// The list is rebuilt, so old name positions are discarded and rebuilt by the next
		// point(String).
		columnMap = null;
		for (IColumnInfo c: linkedColumnInfo)
		{
			// Only the name and data type are carried over from each linked column.
			C newCI = newColumn();
			newCI.setName(c.getName());
			newCI.setDataType(c.getDataType());
			columns.add(newCI);			
		}
		
		int prevColCount = dbiHandle.getTableInformation().getColumns().size();

		createTable(dbiHandle.getTableInformation(),
					columns,
					prevColCount > 0);
	}

	protected void createTable(T tableInfo,
							   List <C> columnsToCreate,
							   boolean dropExisting)
	{
		ICatalogAccessor<C, T, ?, ?> catalogAccessor = dbiHandle.getCatalogAccessor();
		// Dropping happens before registering, so the catalog holds only the new columns when the
		// table is created.
		if (dropExisting)
		{
			dropTable(tableInfo);
		}
		if (catalogAccessor instanceof IAscentCatalogAccessor)
		{
			for (C ci: columnsToCreate)
			{
				((IAscentCatalogAccessor)catalogAccessor).addColumnToCatalog((IAscentColumnInfo)ci, (IAscentTableInfo)tableInfo);
			}
		}

		// The physical create runs for any catalog accessor; catalog column registration above
		// happens only for Ascent ones.
		dbiHandle.getDataAccessor().create(tableInfo);
	}

	private void dropTable(T tableInfo)
	{
		ICatalogAccessor<C, T, ?, ?> catalogAccessor = dbiHandle.getCatalogAccessor();
		dbiHandle.getDataAccessor().drop(tableInfo);
		if (catalogAccessor instanceof IAscentCatalogAccessor)
		{
			// The existing columns are collected into an array first, so the removals do not run
			// while the catalog's column collection is being iterated.
			IColumnInfo[] columnsToRemove = new IColumnInfo[dbiHandle.getCatalogAccessor().getColumns(tableInfo).size()];
			Iterator <C> columnIterator = dbiHandle.getCatalogAccessor().getColumns(tableInfo).iterator();
			int i = 0;
			while (columnIterator.hasNext())
			{
				columnsToRemove [i ++] = columnIterator.next();
			}
			if (columnsToRemove != null)
			{
				for (IColumnInfo columnToRemove: columnsToRemove)
				{
					((IAscentCatalogAccessor)catalogAccessor).removeColumnFromCatalog((IAscentColumnInfo)columnToRemove, (IAscentTableInfo)tableInfo);
				}
			}
			((IAscentCatalogAccessor)catalogAccessor).flush();
		}
	}

	@Override
	public ColumnAccessMode getAccessMode()
	{
		return accessMode;
	}

	@Override
	public void clearSelectedColumns() throws DBIException
	{
		// Only clears the selection; columns and the cursor are unchanged.
		selectedColumns = null;
	}

	@Override
	public C[] getSelectedColumns() throws DBIException
	{
		if (selectedColumns == null)
		{
			// Returns null, not an empty array, when nothing has been selected since the last
			// clear or release.
			return null;
		}
		return selectedColumns.toArray((C[])new IColumnInfo[selectedColumns.size()]);
	}

	@Override
	public void select() throws DBIException
	{
		if (selectedColumns == null)
		{
			selectedColumns = new ArrayList <C> ();
		}
		// Selects the column at the cursor, typically set by point beforehand.
		selectedColumns.add(columns.get(colIndex));
	}

	@Override
	public void select(C... columns) throws DBIException
	{
		if (selectedColumns == null)
		{
			selectedColumns = new ArrayList <C> ();
		}
		// Duplicates are not filtered, so selecting a column twice lists it twice.
		selectedColumns.addAll(Arrays.asList(columns));
	}
	
	
}
