package com.bramemex.ascent.data.access.test;

/**
 * Per-database operations for building and removing the local test database. ManageASDatabase
 * calls them in order: create, security, catalog, test tables, import.
 */
public interface IDatabaseManager
{
    /**
     * creates the underlying database schemas and permissions in the local
     * database (specific to the database type)
     * 
     * @return whether the operation was a success
     */
    public boolean createDatabase();

    /**
     * removes the underlying database schemas and permissions from the local
     * database (specific to the database type)
     * 
     * @return whether the operation was a success
     */
    public boolean deleteDatabase();

    /**
     * Creates and populates the database catalog tables
     * 
     * @return whether the operation was a success
     */
    public boolean createAndPopulateCatalog();

    /**
     * creates tables and data in the test tablespace given a SQL statement
     * script
     * 
     * @return whether the operation was a success
     */
    public boolean createTestDataTables();

    /**
     * imports data into the test tables given a SQL statement script
     * 
     * @return whether the operation was a success
     */
    public boolean importTestData();


    /**
     * establishes the correct security settings in the underlying database to
     * permit read access to the external catalog tables to the configured user
     */
    public boolean establishDatabaseSecuritySettings();

    /**
     * sets the mode in which the server must be running for createAndPopulateCatalog()
     * 
     * @param startServer
     *            whether the server needs to run
     */
    public void setStartServer(boolean startServer);

    /**
     * starts the server if necessary for the database. Must be called after
     * setStartServer(boolean) method
     * 
     * @return whether the operation was a success
     */
    public boolean startServer();

    /**
     * stops the server if necessary for the database.
     * 
     * @return whether the operation was a success
     */
    public boolean stopServer();

}
