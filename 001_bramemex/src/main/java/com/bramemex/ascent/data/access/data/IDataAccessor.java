/*
 * Reads and changes table data described by catalog table and column info. read and readForUpdate
 * return an IDBIRowSet narrowed by selections, while insert, update and delete change rows. create
 * and drop manage whole tables, and close takes only a table name. Language tables take a separate
 * path, read into and written from an ILanguageFile.
 */
package com.bramemex.ascent.data.access.data;

import com.bramemex.ascent.data.access.IDBIRecord;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.parsing.util.ILanguageFile;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelection;

public interface IDataAccessor {

	public final static String LANGUAGE_COL_NAME = "Commands";

	public IDBIRowSet read(ITableInfo<? extends IColumnInfo> table, IColumnInfo[] columns, ISelection... selections);

	public IDBIRowSet readForUpdate(ITableInfo<? extends IColumnInfo> table, IColumnInfo[] columns, ISelection... selections);

	public ILanguageFile readLanguageTable(ITableInfo<? extends IColumnInfo> languageTable);

	public void insert(ITableInfo<? extends IColumnInfo> table, IColumnInfo[] columns, Object[] values);

	public void insert(ITableInfo<? extends IColumnInfo> table, IColumnInfo[] columns, IDBIRecord... records);

	/**
	 * Copies rows by reading columnsToCopy from sourceTable under the selections and writing them
	 * into columns of table. It is the only method here that declares DBIException.
	 */
	public void insert(ITableInfo<? extends IColumnInfo> table, IColumnInfo[] columns, ITableInfo<? extends IColumnInfo> sourceTable, IColumnInfo[] columnsToCopy,
	        ISelection... selections) throws DBIException;

	public void insertIntoLanguageFile(ITableInfo<? extends IColumnInfo> table, ILanguageFile languageFile);

	public void update(ITableInfo<? extends IColumnInfo> table, IColumnInfo[] columns, Object[] values, ISelection... selections);

	public void delete(ITableInfo<? extends IColumnInfo> table, ISelection... selections); // TODO is table the right level in the hierarchy for this

	public void create(ITableInfo<? extends IColumnInfo> table); // TODO Should we provide only the name ?

	public void createLanguageTable(ITableInfo<? extends IColumnInfo> table);

	public void drop(ITableInfo<? extends IColumnInfo> table); // TODO Should we provide only the name ?

	public void close(String tableName);
}
