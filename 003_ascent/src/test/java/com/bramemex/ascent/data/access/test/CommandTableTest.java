package com.bramemex.ascent.data.access.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * A command table saved through TestDBI, read back and run, on REMOTE_DERBY.
 */
public class CommandTableTest {

  @ClassRule
  public static final DerbyServerRule SERVER = new DerbyServerRule();

  @BeforeClass
  public static void database() {
    TestDBI.startCreateAndPopulateDatabase();
  }

  @Test
  public void savedCommandTableRuns() {
    TestDBI testDBI = new TestDBI();
    assertEquals("All worked ok!", testDBI.saveCommandTable("STAFFPROC", "IN STAFF_PRINT"));
    String output = testDBI.executeLanguageTable("STAFFPROC");
    assertTrue(output, output.contains("Adams"));
  }
}
