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
    // saveCommandTable reports success with exactly this text.
    assertEquals("All worked ok!", testDBI.saveCommandTable("STAFFPROC", "IN STAFF_PRINT"));
    String output = testDBI.executeLanguageTable("STAFFPROC");
    assertTrue(output, output.contains("Adams"));
  }

  /** The rebuild has to drop the catalog tables, the permission tables that reference them first. */
  @Test
  public void saveAfterTheDatabaseIsRebuilt() {
    TestDBI testDBI = new TestDBI();
    assertEquals("All worked ok!", testDBI.saveCommandTable("BEFOREPROC", "PRINT 'before'"));
    TestDBI.startCreateAndPopulateDatabase();
    // The rebuild refreshes the shared context, so a new TestDBI looks up its new environment.
    testDBI = new TestDBI();
    assertEquals("All worked ok!", testDBI.saveCommandTable("AFTERPROC", "PRINT 'after'"));
    String output = testDBI.executeLanguageTable("AFTERPROC");
    assertTrue(output, output.contains("after"));
  }

  /** A person pauses between the buttons: longer than Atomikos's own default timeout of 10 s. */
  @Test
  public void saveAfterAPauseCompletesTheTransactionThatRunCommandsLeftOpen() throws Exception {
    TestDBI testDBI = new TestDBI();
    testDBI.runCommands("LET X = 2_PRINT 'X=', X");
    // 12 s is past the 10 s timeout named above. The save must still work with whatever
    // runCommands left open.
    Thread.sleep(12000);
    testDBI.saveCommandTable("PROCP", "LET Y = 5_PRINT 'Y=', Y + 1");
    String output = testDBI.executeLanguageTable("PROCP");
    assertTrue(output, output.contains("Y=6"));
  }
}
