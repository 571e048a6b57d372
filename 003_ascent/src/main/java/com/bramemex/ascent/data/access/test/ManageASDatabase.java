package com.bramemex.ascent.data.access.test;

import com.bramemex.ascent.data.access.test.derby.DerbyDatabaseManager;
import com.bramemex.ascent.data.access.test.derby.RemoteDerbyDatabaseManager;
import com.bramemex.ascent.data.access.test.mysql.MySQLDatabaseManager;

import java.util.HashMap;
import java.util.Map;

/**
 * pulls together the base database functionality regarding creation of the
 * test database. 
 *
 */
public class ManageASDatabase
{
    /**
     * map of database type to the correct database management class
     */
    private static Map<String, IDatabaseManager> databaseMap = 
        new HashMap<String, IDatabaseManager>();

    
    /**
     * The supported keys are "DERBY", "MYSQL" and "REMOTE_DERBY"; each maps to a single shared
     * manager instance.
     */
    static
    {
        // supported database types
        databaseMap.put("DERBY", new DerbyDatabaseManager());
        databaseMap.put("MYSQL", new MySQLDatabaseManager());
        databaseMap.put("REMOTE_DERBY", new RemoteDerbyDatabaseManager());
    }

    public static void main(String[] args)
    {
        String databaseName = "";
        boolean create = false;
        boolean delete = false;
        // Expects two arguments: a database key and an action whose first letter is C (create) or
        // D (delete), in any case. Anything else only exits.
        if (args.length == 2)
        {
            databaseName = args[0];
            if (args[1].toUpperCase().startsWith("C"))
            {
                create = true;
            }
            else if (args[1].toUpperCase().startsWith("D"))
            {
                delete = true;
            }
        }

        if (create) // build the database
        {
            createTestDatabase(databaseName);
        }

        if (delete) // destroy the database
        {
            deleteTestDatabase(databaseName);
        }

        System.exit(0);
    }

    public static void createTestDatabase(String database)
    {
        // An unknown key gives null here, and the next call throws NullPointerException.
        IDatabaseManager databaseManager = databaseMap.get(database);
        System.out.println(databaseManager.createDatabase());
        System.out.println(databaseManager.establishDatabaseSecuritySettings());
        // creating and populating the catalog may trigger the server start
        System.out.println(databaseManager.createAndPopulateCatalog());
        System.out.println(databaseManager.createTestDataTables());
        System.out.println(databaseManager.importTestData());
    }

    public static void deleteTestDatabase(String database)
    {
        IDatabaseManager databaseManager = databaseMap.get(database);
        // An unknown key throws NullPointerException here.
        System.out.println(databaseManager.deleteDatabase());
    }

    /**
     * gets the given database manager by key or null if it doesn't exist
     * 
     * @param database
     * @return the database manager
     */
    public static IDatabaseManager getDatabaseManager(String database)
    {
        return databaseMap.get(database);
    }

}
