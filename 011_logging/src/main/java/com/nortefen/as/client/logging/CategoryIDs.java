package com.nortefen.as.client.logging;

/**
 * Contains the list of predefined categories
 * 
 */
public class CategoryIDs {

	/**
	 * Defines the level separator
	 */
	private static final String POINT = ".";

	/**
	 * The root category of all categories
	 */
	public static final String CATEGORY_ROOT = "nortefen";

	/**
	 * The category for the run time layer
	 */
	public static final String CATEGORY_RUNTIME = CATEGORY_ROOT + POINT + "runtime";

	/**
	 * The category for the client application
	 */
	public static final String CATEGORY_CLIENT = CATEGORY_ROOT + POINT + "client";

	/** 
	 * The logs for show PAN client command
	 */
	public static final String CATEGORY_SHOWPAN = CATEGORY_RUNTIME + POINT + "showpan";
	
	/**
	 * The logs for help
	 */
	public static final String CATEGORY_HELP = CATEGORY_RUNTIME + POINT + "help";

	/**
	 * The category for audit information
	 */
	public static final String CATEGORY_AUDIT = CATEGORY_CLIENT + POINT + "connections.DVRWorker.audit";

}
