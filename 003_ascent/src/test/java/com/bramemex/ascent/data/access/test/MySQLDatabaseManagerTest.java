package com.bramemex.ascent.data.access.test;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * ManageASDatabase MYSQL create against the MariaDB server on this machine. It leaves the database
 * for TestDBI's access to the MYSQL data source, which runs after it.
 */
public class MySQLDatabaseManagerTest {

  @Test
  public void createsTheTestDatabase() {
    IDatabaseManager manager = ManageASDatabase.getDatabaseManager("MYSQL");
    // Deletes any earlier database first. Its result is not checked, so a database that is not
    // there yet does not fail the test.
    manager.deleteDatabase();
    assertTrue(manager.createDatabase());
    assertTrue(manager.establishDatabaseSecuritySettings());
    assertTrue(manager.createAndPopulateCatalog());
    assertTrue(manager.createTestDataTables());
    assertTrue(manager.importTestData());
  }
}
