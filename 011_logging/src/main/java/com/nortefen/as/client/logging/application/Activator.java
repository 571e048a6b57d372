package com.nortefen.as.client.logging.application;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Organizes the plugin resources
 * 
 */
public class Activator extends Plugin {

	/**
	 * The plug-in ID
	 */
	public static final String PLUGIN_ID = "org.apache.log4j";

	/** The shared instance. */
	private static Activator plugin;

	/** The logger activator */
	private Log4jActivator log4jActivator;

	/**
	 * The constructor.
	 */
	public Activator() {
		// Set on construction and cleared in stop, so getDefault() returns null before
		// construction and after stop.
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		getLog4jActivator().start();
	}

	/**
	 * Returns the logging activator
	 * 
	 * @return returns the logging activator
	 */
	private Log4jActivator getLog4jActivator() {
		if (log4jActivator == null) {
			log4jActivator = new Log4jActivator();
		}
		return log4jActivator;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		// Preferences are saved and log4j is shut down before super.stop, while the bundle is
		// still active.
		savePluginPreferences();
		getLog4jActivator().stop();
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static Activator getDefault() {
		return plugin;
	}

}
