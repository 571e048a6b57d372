/*
 * Opens a Swing desktop that lets a tester call TestDBI's methods by hand. main loads the remote
 * Derby datasource context, sets up Spring's Log4J console logging and calls showSelection.
 * showSelection builds a button for each public instance method of TestDBI that takes only String
 * arguments, plus one that asks ManageASDatabase's REMOTE_DERBY manager to start its server.
 * Argument values come from input dialogs, and results, TestDBI output and stack traces all flow
 * into one shared results window through showString.
 */
package com.bramemex.ascent.data.access.test.interactive;

import com.bramemex.ascent.data.access.test.IOutputListener;
import com.bramemex.ascent.data.access.test.ManageASDatabase;
import com.bramemex.ascent.data.access.test.TestDBI;
import com.bramemex.ascent.parsing.test.spring.ContextHolder;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.logging.impl.Log4JLogger;
import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;

public class InteractiveTestApp {
	private static JInternalFrame resultsFrame;
	private static JTextArea textArea;
	private static JFrame mainFrame;
	private static JDesktopPane pane;

	public static void main(final String[] args) {
		try {
			ContextHolder.addContextLocation("application-remote-derby-datasources.xml");
			final Log log = LogFactory.getLog("org.springframework");
			// This runs only when commons-logging is backed by Log4J. Spring's logger is raised to
			// INFO and a console appender is attached; the appender is looked up by name first so
			// an existing one is not added twice.
			if (log instanceof Log4JLogger) {
				((Log4JLogger) log).getLogger().setLevel(Level.INFO);
				Appender c = ((Log4JLogger) log).getLogger().getAppender("Spring console appender");
				if (c == null) {
					c = new ConsoleAppender();
					c.setName("Spring console appender");
					((ConsoleAppender) c).setLayout(new PatternLayout("%p [%d] - [%C{1}]: %m%n"));
					((ConsoleAppender) c).setTarget("System.out");
					((ConsoleAppender) c).activateOptions();
					((Log4JLogger) log).getLogger().addAppender(c);
					((Log4JLogger) log).getLogger().info("Spring logger configured!");
				}
			}

			showSelection();
		} catch (final Throwable t) {
			// An error before the desktop exists leaves pane null, so showString prints the trace
			// to standard error.
			showString(buildStackTraceString(t));
		}
	}

	private static String buildStackTraceString(final Throwable t) {
		final StringBuilder sb = new StringBuilder();

		sb.append(t.toString());
		sb.append("\n");

		final StackTraceElement[] stackTrace = t.getStackTrace();
		for (final StackTraceElement s : stackTrace) {
			sb.append(s.toString());
			sb.append("\n");
		}

		// Appends the cause chain recursively, each cause under a Caused by heading, and stops
		// when a cause equals the throwable itself. An InvocationTargetException from a button
		// call therefore also shows the exception thrown inside the invoked method.
		if (t.getCause() != null && t.getCause().equals(t) == false) {
			sb.append("\n\nCaused by:\n\n");
			sb.append(buildStackTraceString(t.getCause()));
		}

		return sb.toString();

	}

	private static void showSelection() throws NamingException {
		final TestDBI testDBI = new TestDBI();
		// Route test output to the results window
		testDBI.addOutputListener(new IOutputListener() {
			@Override
			public void outputReceived(final String output) {
				showString(output);
			}
		});

		// Collect the public instance methods
		final Method[] methods = testDBI.getClass().getDeclaredMethods();
		final List<Method> publicMethods = new ArrayList<Method>(methods.length);
		for (final Method m : methods) {
			if (Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers()) == false) {
				publicMethods.add(m);
			}
		}

		// Use the system look and feel
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (final Exception lookAndFeelException) {
			lookAndFeelException.printStackTrace();
			// If the look and feel cannot be set, no window is built at all.
			return;
		}

		mainFrame = new JFrame("Main");
		mainFrame.setSize(800, 600);

		pane = new JDesktopPane();
		mainFrame.add(pane);

		mainFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		final JInternalFrame frame = new JInternalFrame("Selection");
		frame.setResizable(true);
		frame.setLayout(new GridLayout(publicMethods.size() + 1, 1));
		pane.add(frame);

		final JButton b = new JButton("Start database");
		b.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				ManageASDatabase.getDatabaseManager("REMOTE_DERBY").startServer();
			}
		});
		frame.add(b);

		// Add launch buttons for all methods with only String arguments
		for (final Method m : publicMethods) {
			// A method with no parameters counts as all-String and gets a button too.
			boolean allString = true;
			final Class[] params = m.getParameterTypes();
			for (final Class<?> paramType : params) {
				if (paramType.equals(String.class) == false) {
					allString = false;
					break;
				}
			}
			if (allString) {
				final JButton button = new JButton(m.getName());
				button.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						final Object[] args = new Object[params.length];
						// For a method with parameters, the prompts repeat after each call (Enter
						// parameter 1, Enter parameter 2 and so on) until the user cancels one. A
						// method without parameters runs once. Exceptions are shown and the loop
						// carries on.
						do {
							try {
								for (int i = 0; i < args.length; ++i) {
									args[i] = getStringFromUser(String.valueOf(i + 1));
									if (args[i] == null) {
										return;
									}
								}
								final Object o = m.invoke(testDBI, args);
								// A void method yields null, so it shows the fixed success text
								// like any other non-String result.
								if (o instanceof String) {
									showString((String) o);
								} else {
									showString("All worked ok!");
								}
							} catch (final Exception e1) {
								showString(buildStackTraceString(e1));
							}
						} while (args.length > 0);
					}
				});
				frame.add(button);
			}
		}

		// Gives each row, including the start button's, 25 pixels of height.
		frame.setSize(480, (publicMethods.size() + 1) * 25);

		mainFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(final WindowEvent e) {
				// Stop the database server
				ManageASDatabase.getDatabaseManager("REMOTE_DERBY").stopServer();
				System.exit(0);
			}
		});

		mainFrame.setVisible(true);
		// Internal frames start hidden, so the selection frame must be shown explicitly.
		frame.setVisible(true);
	}

	private static String getStringFromUser(final String parameter) {
		// Returns null when the dialog is cancelled, which ends the caller's prompt loop.
		return JOptionPane.showInputDialog(pane, "Enter parameter " + parameter);
	}

	private static void showString(final String s) {
		// The results window is created on first use and reused afterwards; closing it only hides
		// it. Before the main window exists, the text goes to the console.
		if (pane == null) {
			System.err.println(s);
			return;
		}
		if (resultsFrame == null) {
			resultsFrame = new JInternalFrame("Results");
			resultsFrame.setSize(640, 480);

			textArea = new JTextArea();

			final JScrollPane scrollPane = new JScrollPane(textArea);
			scrollPane.setWheelScrollingEnabled(true);
			resultsFrame.add(scrollPane);

			resultsFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

			pane.add(resultsFrame);
		}

		// Outputs accumulate, each followed by a blank line. Showing the frame again brings back a
		// results window that was hidden.
		textArea.append(s);
		textArea.append("\n\n");

		resultsFrame.setVisible(true);
	}
}
