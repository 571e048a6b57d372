/*
 * A selection comparing one named column against a single value with an operator.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public interface ISingleValueSelection<T> extends ISelection {

	T getValue();
	String getName();
	Operator getOperator();
}
