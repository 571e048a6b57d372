/*
 * A selection with low and high bounds on a named column.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public interface IRangeSelection<T> extends ISelection{
	T getLowValue();
	T getHighValue();
	String getColumn();
}
