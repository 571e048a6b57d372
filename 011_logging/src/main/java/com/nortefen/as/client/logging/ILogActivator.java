package com.nortefen.as.client.logging;

/**
 * The <code>Activator</code> in charge of reading the preferences ( if they exists ) and the log extensions. Only one
 * activator must exists.
 *
 */
public interface ILogActivator {

	/**
	 * acrivates the log.
	 */
	public void activate();
}
