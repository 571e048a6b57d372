package com.bramemex.ascent.data.access.test;

import static org.junit.Assert.assertTrue;

import com.bramemex.ascent.data.access.test.interactive.InteractiveTestApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * InteractiveTestApp's window on REMOTE_DERBY: a button per TestDBI method, whose output shows in
 * the results window. It needs a display (xvfb-run in CI).
 */
public class InteractiveTestAppTest {

  @ClassRule
  public static final DerbyServerRule SERVER = new DerbyServerRule();

  @BeforeClass
  public static void database() {
    // Without a display the class is skipped, not failed, and the database is not built.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    TestDBI.startCreateAndPopulateDatabase();
  }

  @Test
  public void buttonRunsItsMethod() throws Exception {
    InteractiveTestApp.main(new String[0]);
    List<Component> all = new ArrayList<Component>();
    // Frame.getFrames returns every frame of the application, so the buttons are found without a
    // reference to the window.
    for (Frame f : Frame.getFrames()) {
      collect(f, all);
    }
    AbstractButton read = null;
    boolean start = false;
    for (Component c : all) {
      if (c instanceof AbstractButton) {
        String text = ((AbstractButton) c).getText();
        start |= "Start database".equals(text);
        read = "testReadStaffTable".equals(text) ? (AbstractButton) c : read;
      }
    }
    assertTrue(start && read != null);
    final AbstractButton button = read;
    // Runs the click on the event thread and waits until doClick returns before reading results.
    SwingUtilities.invokeAndWait(button::doClick);

    // Collects the components again, since the click may have opened the results window.
    all.clear();
    for (Frame f : Frame.getFrames()) {
      collect(f, all);
    }
    String results = "";
    for (Component c : all) {
      results += c instanceof JTextArea ? ((JTextArea) c).getText() : "";
    }
    assertTrue(results, results.contains("Adams") && results.contains("All worked ok!"));
  }

  private static void collect(Component c, List<Component> all) {
    all.add(c);
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        collect(child, all);
      }
    }
  }
}
