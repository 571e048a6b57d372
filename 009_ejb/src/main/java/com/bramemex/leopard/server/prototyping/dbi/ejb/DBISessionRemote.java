package com.bramemex.leopard.server.prototyping.dbi.ejb;

import javax.ejb.Remote;

@Remote
public interface DBISessionRemote {

	/**
	 * The methods returning String give back the delegate output gathered by that call. The void
	 * methods leave their output buffered.
	 */
	String testReadStaffTable();

	void testCopyStaffTable();

	String testCreateTableFromScratch();

	String testCreateProcedure();

	void testCopyAndUpdateStaffTable();

	void testUpdateInPlace();

	String testReadStaffTableKeyValue();

	/**
	 * Runs a fixed IN/OUT/COPY command list.
	 */
	String testInOutCopy();

	String runCommands(String commands);

	/**
	 * @param tableName
	 * @return the output from the command table execution
	 */
	public String executeLanguageTable(String tableName);

	/**
	 * Creates a command table with the given name
	 * 
	 * @param commandTableName
	 * @param commands
	 * @return status message
	 */
	public String saveCommandTable(String commandTableName, String commands);

	void updateInTableTitle();

	/** @return a message telling whether the names file was found (for testing only) */
	public String loadNamesFile();

}
