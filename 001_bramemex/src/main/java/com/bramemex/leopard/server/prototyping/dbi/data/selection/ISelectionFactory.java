/*
 * Creates the three kinds of selection: a compared single value, a composite of children, and a
 * low-to-high range.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public interface ISelectionFactory {

	<T> ISingleValueSelection<T> newSelection(String name,T value, Operator op);
	
	ICompositeSelection  newSelection(CompositionType op, ISelection... selections);
	
	<T> IRangeSelection<T> newSelection(String name,T lowValue, T highValue);
}
