/*
 * Describes one catalog table: its type, comment, owner, fully qualified name and column list of
 * type C.
 */
package com.bramemex.ascent.data.access.catalog;

import java.util.List;

public interface ITableInfo<C extends IColumnInfo> {

	public String getTableName();

	public void setTableName(String tableName);

	public TableType getTableType();

	public String getComment();

	public List<C> getColumns();

	public IOwner getOwner();

	public String getFullyQualifiedName();
}
