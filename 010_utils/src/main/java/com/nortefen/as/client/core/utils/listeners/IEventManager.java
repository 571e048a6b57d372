/*
 * Contract for registering and unregistering PropertyChangeListener instances for change
 * notifications.
 */
package com.nortefen.as.client.core.utils.listeners;

import java.beans.PropertyChangeListener;

public interface IEventManager {

	public abstract void addListener(PropertyChangeListener listener);

	public abstract void removeListener(PropertyChangeListener listener);

}
