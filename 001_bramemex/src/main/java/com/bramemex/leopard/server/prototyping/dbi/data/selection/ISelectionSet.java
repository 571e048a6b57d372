/*
 * An editable sequence of selections with operations to nest, release, replace, extend or cancel
 * entries.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public interface ISelectionSet {
	void nest(ISelection selection);
	void replace(ISelection selection);
	void extend(ISelection selection);
	void release();
	void cancel();
	ISelection[] getSelections();
}
