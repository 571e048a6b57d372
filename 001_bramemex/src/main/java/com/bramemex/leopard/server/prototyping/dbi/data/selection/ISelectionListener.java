/*
 * Callback that a selection invokes after one of its values changes.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public interface ISelectionListener {
	
	void selectionValueChanged(SelectionEvent event);
}
