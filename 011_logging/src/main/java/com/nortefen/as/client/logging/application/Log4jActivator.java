package com.nortefen.as.client.logging.application;

import com.nortefen.as.client.logging.ILogActivator;
import com.nortefen.as.client.logging.appenders.WriterAppender;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.AsyncAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

/**
 * The <code>Log4JActivator</code> in charge of initialized the log4j
 */
class Log4jActivator implements ILogListener {

	/** Extension point identifier */
	private static final String EXTENSION_POINT = "configurationFile";
	/** Tag of the initializer extension */
	private static final String INITIALIZER_NAME = "initializer";
	/** Tags of the initializer extension. */
	private static final String TAG_CLASS = "class";

	private static final String DEFAULT = "default";

	/**
	 * Registered as a platform log listener first, so platform statuses raised during
	 * initialization are passed on to log4j.
	 */
	void start() throws Exception {
		Platform.addLogListener(this);

		/*
		 * The following code creates a ByteArray stream to store the initialization messages from log4j
		 * 
		 * This messages must be logged once the log4j initialization done.
		 */

		// The buffers
		final ByteArrayOutputStream byteArrayOutputStreamOut = new ByteArrayOutputStream();
		final PrintStream printStreamOut = new PrintStream(byteArrayOutputStreamOut);

		final ByteArrayOutputStream byteArrayOutputStreamErr = new ByteArrayOutputStream();
		final PrintStream printStreamErr = new PrintStream(byteArrayOutputStreamErr);

		// The original streams are kept so they can be restored. The console appender below also
		// writes to the original stdout, not to the buffer.
		final PrintStream out = System.out;
		final PrintStream err = System.err;

		// Override System.out and System.err

		System.setOut(printStreamOut);
		System.setErr(printStreamErr);

		// Streams are restored only if they are still the buffers. If an initializer installed its
		// own stream, that stream is kept, and the buffered text is written to whichever stream is
		// current. The finally block also runs when initialization throws.
		try {
			// Initialization of log4j
			initLogFromExtensions();
		} finally {
			// No change has been done
			if (System.out == printStreamOut) {
				System.setOut(out);
			}

			// Flush
			byteArrayOutputStreamOut.writeTo(System.out);

			if (System.err == printStreamErr) {
				System.setErr(err);
			}
			byteArrayOutputStreamErr.writeTo(System.err);
		}

		final AsyncAppender asyncAppender = new AsyncAppender();
		// With blocking off, a full buffer discards events instead of stalling the caller.
		asyncAppender.setBlocking(false);
		// Null messages are written as "null" by this appender.
		asyncAppender.addAppender(new WriterAppender(new SimpleLayout(), out));

		// This is added on top of the root appenders set by the configuration, so every root event
		// also reaches stdout.
		Logger.getRootLogger().addAppender(asyncAppender);

	}

	void stop() {
		Platform.removeLogListener(this);
		// Shutting down the repository closes every appender, including the asynchronous one.
		LogManager.getLoggerRepository().shutdown();
	}

	/**
	 * Initialize the log4j configuration.
	 */
	private void initLogFromExtensions() {
		// Get the configuration files from the extensions
		final IExtension[] fileConfElements = Platform.getExtensionRegistry().getExtensionPoint(Activator.PLUGIN_ID, EXTENSION_POINT).getExtensions();

		// The default initializer, run before all others
		IConfigurationElement currentElementToInit = null;
		// List of available configuration files
		final List<IConfigurationElement> listOfConfigurationElements = new ArrayList<IConfigurationElement>();

		for (int i = 0; (fileConfElements != null) && (i < fileConfElements.length); i++) {
			// Get the extensions of the file
			final IConfigurationElement[] configurationElements = fileConfElements[i].getConfigurationElements();
			for (int j = 0; (configurationElements != null) && (j < configurationElements.length); j++) {
				final IConfigurationElement configurationElement = configurationElements[j];
				final String name = configurationElement.getName();

				// Only the initializer elements are evaluated
				if (INITIALIZER_NAME.equals(name)) {
					final String attribute = configurationElement.getAttribute(DEFAULT);
					if (attribute != null) {
						final boolean bDefault = Boolean.parseBoolean(attribute);
						if ((bDefault)) {
							// Only the last initializer marked default="true" is kept. An earlier
							// default is overwritten and never runs.
							currentElementToInit = configurationElement;
							continue;
						}
					}
					listOfConfigurationElements.add(configurationElement);
				}
			}
		}

		if (currentElementToInit != null) {
			// The default initializer runs first so that later ones can override its settings.
			listOfConfigurationElements.add(0, currentElementToInit);
		}

		// Configure the log4j
		final Iterator<IConfigurationElement> iterator = listOfConfigurationElements.iterator();
		while (iterator.hasNext()) {
			final IConfigurationElement configurationElement = iterator.next();

			Object initializator;
			try {
				// An initializer whose class cannot be created is reported and skipped. An object
				// that is not an ILogActivator is created but never activated.
				initializator = configurationElement.createExecutableExtension(TAG_CLASS);
			} catch (CoreException e) {
				System.err.println("Error initializing log4j from registry");
				e.printStackTrace();
				continue;
			}

			if (initializator instanceof ILogActivator) {
				final ILogActivator activator = (ILogActivator) initializator;
				activator.activate();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.ILogListener#logging(org.eclipse.core.runtime.IStatus, java.lang.String)
	 */
	@Override
	public void logging(final IStatus aStatus, final String aPlugin) {

		final Throwable exception = aStatus.getException();
		final Logger logger;

		// Every platform status goes to the "nortefen" logger, whatever plug-in reported it.
		logger = Logger.getLogger("nortefen");

		logger.log(getSeverity(aStatus.getSeverity()), aStatus.getMessage(), exception);

	}

	/**
	 * Provides log severity level matching given Eclipse status.
	 * 
	 * @param severity
	 *            - eclipse status severity.
	 * @return log severity level.
	 */
	private Level getSeverity(int severity) {
		switch (severity) {
		case IStatus.INFO:
			return Level.INFO;
		case IStatus.WARNING:
			return Level.WARN;
		case IStatus.ERROR:
			return Level.ERROR;
		// Any other severity, including IStatus.OK and IStatus.CANCEL, maps to Level.ALL.
		default:
			return Level.ALL;
		}
	}

}
