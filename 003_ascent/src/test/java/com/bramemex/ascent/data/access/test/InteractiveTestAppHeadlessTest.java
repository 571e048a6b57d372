package com.bramemex.ascent.data.access.test;

import static org.junit.Assert.assertTrue;

import com.bramemex.ascent.data.access.test.interactive.InteractiveTestApp;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * InteractiveTestApp started where no window can open: the error that stops it is shown.
 */
public class InteractiveTestAppHeadlessTest {

  @Test
  public void errorBeforeTheWindowExistsIsShown() {
    // In headless mode, opening a window throws HeadlessException; main is expected to report it
    // on System.err.
    System.setProperty("java.awt.headless", "true");
    PrintStream err = System.err;
    ByteArrayOutputStream shown = new ByteArrayOutputStream();
    System.setErr(new PrintStream(shown, true));
    try {
      InteractiveTestApp.main(new String[0]);
    } finally {
      // Restores System.err even if main throws, so later tests print normally.
      System.setErr(err);
    }
    assertTrue(shown.toString(), shown.toString().contains("java.awt.HeadlessException"));
  }
}
