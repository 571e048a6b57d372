/*
 * Wraps a Runnable; SessionContextThreadManager passes its wrapping to the registered
 * implementation.
 */
package com.nortefen.as.client.core.utils.thread;

public interface ISessionContextThreadCreator {

	Runnable wrapRunnable(Runnable runnable);
	
}
