/*
 * A filter condition that renders itself as text and notifies registered listeners of changes.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public interface ISelection {

	void addSelectionListener(ISelectionListener listener);
	void removeSelectionListener(ISelectionListener listener);
	String getStringRepresentation();
}
