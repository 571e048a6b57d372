/*
 * An owner that also lists the tables it holds, typed by T.
 */
package com.bramemex.ascent.data.access.catalog;

import java.util.List;

public interface ITableOwner<T extends ITableInfo<? extends IColumnInfo>> extends IOwner {

	public List<T> getTables();
}
