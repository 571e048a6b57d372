/*
 * Holds one static ISessionContextThreadCreator; wrapRunnable uses it when set and otherwise
 * returns the runnable unchanged.
 */
package com.nortefen.as.client.core.utils.thread;

public class SessionContextThreadManager {

	
	private static ISessionContextThreadCreator sessionContextThreadCreator;
	
	/**
	 * First registration wins; later calls are ignored, so the creator cannot be replaced once
	 * set.
	 */
	public static synchronized void setSessionContextThreadCreator(ISessionContextThreadCreator sessionContextThreadCreator) {
		if (SessionContextThreadManager.sessionContextThreadCreator == null)
			SessionContextThreadManager.sessionContextThreadCreator = sessionContextThreadCreator;
	}
	
	public static Runnable wrapRunnable(Runnable runnable){
		if (sessionContextThreadCreator != null) {
			return sessionContextThreadCreator.wrapRunnable(runnable);
		}
		return runnable;
	}
	
}
