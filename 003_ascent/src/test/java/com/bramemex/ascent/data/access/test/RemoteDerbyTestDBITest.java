package com.bramemex.ascent.data.access.test;

import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.runner.OrderWith;
import org.junit.runner.manipulation.Ordering;
import org.junit.runner.manipulation.Sorter;

/**
 * Runs TestDBI's tests against REMOTE_DERBY, a Derby Network Server on localhost:1527.
 */
@OrderWith(RemoteDerbyTestDBITest.Order.class)
public class RemoteDerbyTestDBITest extends TestDBI {

  /**
   * As a ClassRule, DerbyServerRule wraps the whole class once, so the server runs before the
   * first test and after the last.
   */
  @ClassRule
  public static final DerbyServerRule SERVER = new DerbyServerRule();

  /**
   * TestDBI's tests share one database: testUpdateInPlace changes the SCRATCH table that
   * testCreateTableFromScratch makes, and testAccessSharedTable shares test1's STAFF, which
   * testAttemptToAccessUnAuthorizedTable must still find unshared. These run last, in this order.
   */
  public static class Order implements Ordering.Factory {
    private static final List<String> LAST = Arrays.asList("testCreateTableFromScratch", "testUpdateInPlace",
            "testAttemptToAccessUnAuthorizedTable", "testAccessSharedTable");

    @Override
    public Ordering create(Ordering.Context context) {
      // Names not in LAST get index -1 and compare equal to one another. They keep their relative
      // order and all run before the listed tests, which run in list order.
      return new Sorter((a, b) -> LAST.indexOf(a.getMethodName()) - LAST.indexOf(b.getMethodName()));
    }
  }
}
