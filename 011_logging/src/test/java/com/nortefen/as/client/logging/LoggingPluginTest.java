package com.nortefen.as.client.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortefen.as.client.logging.application.Activator;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Starts Equinox with the bundles of target/equinox/configuration/config.ini, the plug-in taken from target/classes.
 */
public class LoggingPluginTest {

	@Test
	public void configuresLog4jFromExtensionsThenPreferencesAndForwardsEclipseLog() throws Exception {
		// Both runs share this area. The preference saved when the first run stops is read by the
		// second run.
		final File area = Files.createTempDirectory(Paths.get("target"), "test-equinox").toFile();

		final Properties log4j = new Properties();
		log4j.setProperty("log4j.rootLogger", "INFO, pref");
		log4j.setProperty("log4j.appender.pref", "org.apache.log4j.ConsoleAppender");
		log4j.setProperty("log4j.appender.pref.Follow", "true");
		log4j.setProperty("log4j.appender.pref.layout", "org.apache.log4j.PatternLayout");
		log4j.setProperty("log4j.appender.pref.layout.ConversionPattern", "preference %p %c: %m%n");
		final ByteArrayOutputStream xml = new ByteArrayOutputStream();
		final XMLEncoder encoder = new XMLEncoder(xml);
		encoder.writeObject(log4j);
		encoder.close();

		// In the first run log4j follows the plug-in's extension configuration, whose layout is a
		// timestamp, the padded level and [nortefen]. The preference is only set here and saved
		// when the framework stops.
		final String first = run(area, "first entry", xml.toString("UTF-8"));
		assertTrue(first, Pattern.compile("(?m)^\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3} WARN  \\[nortefen\\] first entry$").matcher(first).find());

		// In the second run the saved preference drives log4j: the "preference" layout must appear
		// and the first run's layout must not.
		final String second = run(area, "second entry", null);
		assertTrue(second, second.contains("preference WARN nortefen: second entry"));
		assertFalse(second, second.contains("[nortefen] second entry"));
	}

	/**
	 * Starts the framework, writes the message to the Eclipse log, sets the preference (saved when the plug-in stops) and
	 * stops; returns what came out on System.out.
	 */
	private String run(File area, String message, String log4jPreference) throws Exception {
		final Map<String, String> configuration = new HashMap<String, String>();
		configuration.put(Constants.FRAMEWORK_STORAGE, new File(area, "configuration").getPath());
		// The cache is cleaned when each new framework first initializes. The instance area lies
		// outside it, so the preferences survive between runs.
		configuration.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		configuration.put("osgi.instance.area", new File(area, "workspace").toURI().toString());
		final Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(configuration);

		final Properties configIni = new Properties();
		try (InputStream in = new FileInputStream("target/equinox/configuration/config.ini")) {
			configIni.load(in);
		}

		final PrintStream out = System.out;
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The stream flushes on each println, and it is swapped in before start, so all framework
		// output is captured.
		System.setOut(new PrintStream(output, true));
		try {
			framework.start();
			final String[] entries = configIni.getProperty("osgi.bundles").split(",");
			final Bundle[] bundles = new Bundle[entries.length];
			Bundle plugin = null;
			for (int i = 0; i < entries.length; i++) {
				final String name = entries[i].split("@")[0].trim();
				// The plug-in is installed by reference from target/classes, so the freshly
				// compiled classes are tested without a jar.
				final File file = Activator.PLUGIN_ID.equals(name) ? new File("target/classes") : new File("target/equinox/plugins", name + ".jar");
				// All bundles are installed before any is started, so resolution sees the full
				// set.
				bundles[i] = framework.getBundleContext().installBundle("reference:" + file.toURI());
				if (Activator.PLUGIN_ID.equals(name)) {
					plugin = bundles[i];
				}
			}
			for (int i = 0; i < entries.length; i++) {
				// config.ini entries such as "name@start" or "name@4:start" end in "start"; the
				// others are only installed.
				if (entries[i].endsWith("start")) {
					// START_ACTIVATION_POLICY lets a lazily activated bundle start on its first
					// class load.
					bundles[i].start(Bundle.START_ACTIVATION_POLICY);
				}
			}

			// Platform.getLog(plugin).log(new Status(IStatus.WARNING, PLUGIN_ID, message))
			final Class<?> status = plugin.loadClass("org.eclipse.core.runtime.IStatus");
			// The calls go through reflection on the plug-in's class loader. The test's own copies
			// of these classes come from another loader and would not match.
			final Object log = plugin.loadClass("org.eclipse.core.runtime.Platform").getMethod("getLog", Bundle.class).invoke(null, plugin);
			plugin.loadClass("org.eclipse.core.runtime.ILog").getMethod("log", status).invoke(log, plugin.loadClass("org.eclipse.core.runtime.Status")
					.getConstructor(int.class, String.class, String.class).newInstance(IStatus.WARNING, Activator.PLUGIN_ID, message));

			if (log4jPreference != null) {
				// Activator.getDefault().getPluginPreferences().setValue(STRING_LOG4J_PROPERTIES, log4jPreference)
				final Object activator = plugin.loadClass(Activator.class.getName()).getMethod("getDefault").invoke(null);
				final Object preferences = activator.getClass().getMethod("getPluginPreferences").invoke(activator);
				plugin.loadClass("org.eclipse.core.runtime.Preferences").getMethod("setValue", String.class, String.class).invoke(preferences,
						LogPreferenceConstants.STRING_LOG4J_PROPERTIES, log4jPreference);
			}
		} finally {
			// Stopping saves the preference. waitForStop runs before System.out is restored, so
			// output logged during the stop is still captured.
			framework.stop();
			framework.waitForStop(10000);
			System.setOut(out);
		}
		final String text = output.toString();
		// The captured text is echoed to the real console so it shows in the build output.
		System.out.print(text);
		return text;
	}
}
