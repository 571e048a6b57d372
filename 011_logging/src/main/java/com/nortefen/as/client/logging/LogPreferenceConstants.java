package com.nortefen.as.client.logging;

/**
 * Class defining the constants used in the logging preference page.
 * 
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class LogPreferenceConstants {

	/**
	 * No constructor needed.
	 */
	private LogPreferenceConstants() {
	}

	/**
	 * log4j.properties string format
	 */
	public static final String STRING_LOG4J_PROPERTIES = "log4j.properties";
}
