/*
 * Event passed to selection listeners, whose source is the selection that fired it.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

import java.util.EventObject;

public class SelectionEvent extends EventObject {

	public SelectionEvent(ISelection source ) {
		super( source );
	}

}
