package com.nortefen.as.client.logging;

import com.nortefen.as.client.logging.application.Activator;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;

/**
 * The <code>Log4JActivator</code> in charge of reading the preferences ( if they exists ) and the log extensions. Only
 * one activator must exists.
 *
 */
public class ILogActivatorImpl implements ILogActivator {

	private static final char POINT_CHAR = '.';

	/**
	 * UTF 8 charset
	 */
	private static final String UTF_8 = "UTF-8";

	/** Extension point identifier */
	private static final String EXTENSION_POINT = "configurationFile";
	/** Tags of the configuration file extensions. */
	private static final String TAG_RELATIVE_FILE_PATH = "relative_file_path";
	private static final String TAG_BUNDLE_ID = "bundle_id";

	private static final String PROPERTIES = "properties";
	private static final String XML = "xml";
	private static final String FILE_NAME = "file";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nortefen.as.client.logging.ILogActivator#activate()
	 */
	@Override
	public void activate() {
		// File extensions are applied first and the preference string last, so settings from
		// preferences are applied after, and on top of, those from files.
		initLogFromFileExtensions();
		initLogFromPreferences();
	}

	/**
	 * Initialize the log4j configuration.
	 */
	private void initLogFromFileExtensions() {
		// Get the configuration files from the extensions
		final IExtension[] fileConfElements = Platform.getExtensionRegistry().getExtensionPoint(Activator.PLUGIN_ID, EXTENSION_POINT).getExtensions();

		// The registry arrays are null-checked before use, so a missing array is treated as empty.
		for (int i = 0; (fileConfElements != null) && (i < fileConfElements.length); i++) {
			// Get the extensions of the file
			final IConfigurationElement[] configurationElements = fileConfElements[i].getConfigurationElements();
			for (int j = 0; (configurationElements != null) && (j < configurationElements.length); j++) {
				final IConfigurationElement configurationElement = configurationElements[j];
				final String name = configurationElement.getName();

				// Only the file names are evaluated
				if (FILE_NAME.equals(name)) {
					/*
					 * The file is looked up by its path relative to the root of the given bundle.
					 */
					final String bundle_id = configurationElement.getAttribute(TAG_BUNDLE_ID);
					// Get the PATH
					final String file_path = configurationElement.getAttribute(TAG_RELATIVE_FILE_PATH);

					// Try get the file from the bundle root.
					final URL url = FileLocator.find(Platform.getBundle(bundle_id), new Path(file_path), null);

					// FileLocator.find returns null when the bundle has no such file; such entries
					// are skipped silently.
					if (url != null) {
						// Get the URl file path
						final String path = url.getPath();
						if (path != null) {
							// Get the filename extension
							final int index = path.lastIndexOf(POINT_CHAR);
							// A path without a dot is skipped. Only "xml" and "properties" are
							// recognised, ignoring case, so "conf/Log4J.XML" gives "XML", then
							// "xml", and goes to DOMConfigurator.
							if (index != -1) {
								// Get the file extension
								final String fileExtenstion = path.substring(index + 1);
								/*
								 * Get the file format
								 */
								if (XML.equals(fileExtenstion.toLowerCase())) {
									DOMConfigurator.configure(url);
								} else if (PROPERTIES.equals(fileExtenstion.toLowerCase())) {
									PropertyConfigurator.configure(url);
								}
							}
						}
					}
				}
			}

		}
	}

	private void initLogFromPreferences() {

		final Preferences pluginPreferences = getPluginPreferences();

		if (pluginPreferences != null) {
			final String properties = pluginPreferences.getString(LogPreferenceConstants.STRING_LOG4J_PROPERTIES);

			// A missing or empty preference leaves the configuration unchanged.
			if ((properties != null) && (properties.length() != 0)) {

				// Obtain bytes in UTF8
				byte[] bytes;
				try {
					// UTF-8 is always supported by Java, so the catch branch is not reached.
					bytes = properties.getBytes(UTF_8);
				} catch (final UnsupportedEncodingException e) {
					/*
					 * Cannot happen
					 */
					return;
				}

				// Create memory stream
				final ByteArrayInputStream stream = new ByteArrayInputStream(bytes);

				// Decode with beans utility
				final XMLDecoder decoder = new XMLDecoder(stream);
				// Decoding errors are printed and do not stop decoding. readObject may then return
				// null or another type, which the instanceof check below ignores.
				decoder.setExceptionListener(new ExceptionListener() {
					@Override
					public void exceptionThrown(Exception e) {
						System.err.print("Error initializing log4j from preferences");
						e.printStackTrace();
					}
				});

				final Object object = decoder.readObject();
				decoder.close();

				// Only a java.util.Properties object written with XMLEncoder is applied.
				if (object instanceof Properties) {
					final Properties loggerConfiguration = (Properties) object;
					PropertyConfigurator.configure(loggerConfiguration);
				}
			}
		}
	}

	/**
	 * Returns the preferences from the application
	 */
	private Preferences getPluginPreferences() {
		// Precondition: the Activator has been constructed and not yet stopped, because
		// getDefault() returns null otherwise.
		return Activator.getDefault().getPluginPreferences();
	}

}
