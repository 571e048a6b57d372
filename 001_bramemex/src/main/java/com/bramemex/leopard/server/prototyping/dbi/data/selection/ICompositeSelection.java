/*
 * A selection built from child selections, which it exposes as an array.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public interface ICompositeSelection extends ISelection {

	ISelection[] getSelections();
}
