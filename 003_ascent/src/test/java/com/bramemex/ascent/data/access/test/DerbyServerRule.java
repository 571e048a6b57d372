package com.bramemex.ascent.data.access.test;

import com.bramemex.ascent.data.access.test.derby.NetworkServerUtil;

import java.io.PrintWriter;

import org.junit.rules.ExternalResource;

/**
 * The Derby Network Server on localhost:1527 behind REMOTE_DERBY, started with the project's own
 * NetworkServerUtil around a test class.
 */
public class DerbyServerRule extends ExternalResource {
  /**
   * -1 selects Derby's default port, 1527.
   */
  private final NetworkServerUtil server = new NetworkServerUtil(-1, new PrintWriter(System.out), "asqladm", "password");

  @Override
  protected void before() throws Exception {
    server.start();
    // NetworkServerControl.start returns before the server accepts connections. The 3 s pause
    // gives it time to come up.
    Thread.sleep(3000);
  }

  @Override
  protected void after() {
    server.shutdown();
  }
}
