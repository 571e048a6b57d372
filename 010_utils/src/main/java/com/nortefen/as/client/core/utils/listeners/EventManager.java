/*
 * Base class for objects that report property changes to PropertyChangeListener instances. The
 * listener list is created on first add and set back to null when it empties, so a null list means
 * no listeners. firePropertyChange builds events from getSource, skips changes between equal
 * non-null values, and notifies listeners from an array copy. Clones start with no listeners.
 */
package com.nortefen.as.client.core.utils.listeners;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public abstract class EventManager implements Cloneable, IEventManager{

	
	/**
	 * Shared zero-length result, so getListeners allocates nothing when no listeners are
	 * registered.
	 */
	private static final PropertyChangeListener[] EMPTY_ARRAY = new PropertyChangeListener[0];
	/**
	 * Marked transient so listeners are left out of serialization.
	 */
	private transient List<PropertyChangeListener> listenerList = null;	// NOPMD

	@Override
	public final synchronized void addListener(PropertyChangeListener listener) {
		if (listenerList == null) {
			listenerList = new ArrayList<PropertyChangeListener>();
		}
		assert(listener != null);
		// Duplicates are kept, so a listener added twice is notified twice; remove drops only one
		// occurrence.
		listenerList.add(listener);
	}

	@Override
	public final synchronized void removeListener(PropertyChangeListener listener) {
		if (listenerList != null) {
			listenerList.remove(listener);
			if (listenerList.isEmpty()) {
				listenerList = null;
			}
		}
	}

	protected final synchronized void clearListeners() {
		if (listenerList != null) {
			listenerList.clear();
			listenerList = null;
		}
	}

	protected final synchronized PropertyChangeListener[] getListeners() {
		List<PropertyChangeListener> list = listenerList;
		if (list == null) {
			return EMPTY_ARRAY;
		}
		return list.toArray(new PropertyChangeListener[list.size()]);
	}

	/**
	 * True exactly when at least one listener is registered, because remove and clear set the list
	 * to null once it is empty.
	 */
	protected final boolean isListenerAttached() {
		if (listenerList != null) {
			return true;
		}
		return false;
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// do nothing when arguments are equals
		if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
			return;
		}
		firePropertyChange(new PropertyChangeEvent(getSource(), propertyName,oldValue, newValue));
	}

	protected Object getSource() {
		return this;
	}

	protected void firePropertyChange(PropertyChangeEvent evt) {
		Object oldValue = evt.getOldValue();
		Object newValue = evt.getNewValue();
		// do nothing when arguments are equals
		if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
			return;
		}
		if (listenerList != null) {
			// Iterating the copy from getListeners lets listeners add or remove listeners during
			// dispatch.
			for (PropertyChangeListener listener : getListeners()) {
				listener.propertyChange(evt);
			}
		}
	}

	@Override
	protected Object clone() {
		EventManager manager = null;
		try {
			manager = (EventManager) super.clone();
			// Reset so the clone does not share the original's listener list.
			manager.listenerList = null;
		} catch (CloneNotSupportedException e) {
			// will not happen
		}
		return manager;
	}
	
}
