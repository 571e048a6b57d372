/*
 * An owner whose entries are grouped into application codes of type A, each holding tables.
 */
package com.bramemex.ascent.data.access.catalog.ascent;

import com.bramemex.ascent.data.access.catalog.IOwner;

import java.util.List;

public interface IAppCodeOwner<A extends IApplicationCode<? extends IAscentTableInfo<? extends IAscentColumnInfo>>> extends IOwner {

	public abstract List<A> getAppCodes();
}
