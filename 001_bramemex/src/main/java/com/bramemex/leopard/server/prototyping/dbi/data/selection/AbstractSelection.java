/*
 * Listener registry shared by the selection classes: the list is created on the first add, each
 * listener is held at most once, and all are notified in registration order with one
 * SelectionEvent per change.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractSelection implements ISelection{

	private List<ISelectionListener> listeners;
	
	@Override
	public void addSelectionListener(ISelectionListener l) {		
		if(listeners==null){
			listeners = Collections.synchronizedList(new ArrayList<ISelectionListener>());
		}

		if(!listeners.contains(l)){
			listeners.add(l);
		}
	}

	@Override
	public void removeSelectionListener(ISelectionListener l) {
		if(listeners==null){
			return;
		}
		listeners.remove(l);
	}

	protected void fireSelectionChangedEvent(){
		SelectionEvent event = new SelectionEvent(this );
		if (listeners!=null){
			// Iterating a synchronized list requires its lock; a listener that adds or removes
			// listeners on this selection during the loop triggers
			// ConcurrentModificationException.
			synchronized(listeners){
				for(ISelectionListener l:listeners){
					l.selectionValueChanged(event);
				}
			}
		}
	}
}
