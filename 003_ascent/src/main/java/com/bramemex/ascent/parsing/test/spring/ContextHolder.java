package com.bramemex.ascent.parsing.test.spring;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractRefreshableConfigApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Holds one lazily built Spring context shared by every caller in the JVM.
 */
public class ContextHolder {

	private static AbstractRefreshableConfigApplicationContext context;
	private static String contextName = "application-context.xml";
	private static List<String> contextLocations = new ArrayList<String>();
	static {
		contextLocations.add(contextName);
	}

	/**
	 * The name always replaces the first location, so it should be set before getContext builds
	 * the context.
	 */
	public static void setContextName(String contextName) {
		ContextHolder.contextName = contextName;
		contextLocations.set(0, contextName);
	}

	public static ApplicationContext getContext() {
		if (context == null) {
			// Held before it is refreshed, so beans that ask for the context while it is built get
			// this one.
			context = new ClassPathXmlApplicationContext(contextLocations.toArray(new String[contextLocations.size()]), false);
			context.refresh();
		}
		return context;
	}

	public static void addContextLocation(String contextLocation) {
		if (contextLocations.contains(contextLocation)) {
			return;
		}
		contextLocations.add(contextLocation);
		// A built context is given the new locations and refreshed so they take effect; duplicates
		// are ignored without a refresh.
		if (context != null) {
			context.setConfigLocations(contextLocations.toArray(new String[contextLocations.size()]));
			context.refresh();
		}
	}
}
