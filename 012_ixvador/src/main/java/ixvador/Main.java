package ixvador;

import com.bramemex.leopard.server.prototyping.dbi.ejb.DBISessionRemote;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;

import javax.ejb.EJB;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Swing test client that lists remote session methods as buttons and shows their results in a
 * shared text window.
 */
public class Main {

    @EJB
    private static DBISessionRemote dbiSession;
    private static JFrame resultsFrame;
    private static JTextArea textArea;

    public static void main(String args[]) {
        try {
            showSelection();
        } catch (Throwable t) {
            showString(buildStackTraceString(t));
        }

    }

    private static String buildStackTraceString(Throwable t) {
        StringBuilder sb = new StringBuilder();
        sb.append(t.toString()).append("\n");
        for (StackTraceElement s : t.getStackTrace()) {
            sb.append(s.toString()).append("\n");
        }

        // The self-cause check stops the simplest cause loop; longer cycles would still recurse.
        if (t.getCause() != null && t.getCause() != t) {
            sb.append("Caused by:\n");
            sb.append(buildStackTraceString(t.getCause()));
        }
        return sb.toString();
    }

    private static void showSelection() throws NamingException {
        if (dbiSession == null) {
            Context ctx = new InitialContext();
            Object obj = ctx.lookup(DBISessionRemote.class.getName());
            dbiSession = (DBISessionRemote) obj;
        }

        // Methods come from the runtime class of the looked-up object, so what appears depends on
        // the proxy or stub class returned.
        Method[] dbiMethods = dbiSession.getClass().getDeclaredMethods();

        final Method[] methods = new Method[dbiMethods.length];
        System.arraycopy(dbiMethods, 0, methods, 0, dbiMethods.length);

        JFrame frame = new JFrame("Selection");
        frame.setSize(480, 360);
        // One grid row per declared method plus the reconnect button; skipped methods leave their
        // rows empty.
        frame.setLayout(new GridLayout(methods.length + 1, 1));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        for (final Method m : methods) {
            final Class[] params = m.getParameterTypes();
            boolean allString = true;
            for (Class c : params) {
                if (!c.equals(String.class)) {
                    allString = false;
                    break;
                }
            }

            // Only methods whose parameters are all strings get a button, since arguments are
            // gathered as text; a method with no parameters qualifies.
            if (!allString) {
                continue;
            }

            JButton b = new JButton(m.getName());
            b.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Arguments are requested in order as "Enter parameter 1", "2" and so on;
                    // cancelling any prompt ends the loop without invoking.
                    Object[] args = new Object[params.length];
                    // Keep prompting until the user cancels; parameterless methods run once
                    while (true) {
                        try {
                            for (int i = 0; i < args.length; ++i) {
                                args[i] = getStringFromUser(String.valueOf(i + 1));
                                if (args[i] == null) {
                                    return;
                                }
                            }

                            Object o = m.invoke(dbiSession, args);
                            if (o instanceof String) {
                                showString((String) o);
                            } else {
                                showString("All worked ok!");
                            }
                        } catch (Throwable e1) {
                            showString(buildStackTraceString(e1));
                        } finally {
                            // Without this break a parameterless method would be invoked again
                            // endlessly, as no prompt ever offers a cancel.
                            if (args.length <= 0) {
                                break;
                            }
                        }
                    }
                }
            });
            frame.add(b);
        }

        // Replaces the session with a fresh lookup; a failed lookup keeps the previous session.
        JButton restartButton = new JButton("Reconnect");
        restartButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    Context ctx = new InitialContext();
                    Object obj = ctx.lookup(DBISessionRemote.class.getName());
                    dbiSession = (DBISessionRemote) obj;
                } catch (NamingException e1) {
                    showString(buildStackTraceString(e1));
                }
            }
        });
        frame.add(restartButton);

        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent arg0) {
                System.exit(0);
            }
        });

        frame.setVisible(true);
    }

    private static String getStringFromUser(String parameter) {
        return JOptionPane.showInputDialog("Enter parameter " + parameter);
    }

    private static void showString(String s) {

        // The results window is created once and reused, so every output is appended after the
        // earlier ones with a blank line between.
        if (resultsFrame == null) {
            resultsFrame = new JFrame("Results");
            resultsFrame.setSize(640, 480);
            textArea = new JTextArea();
            JScrollPane scrollPane = new JScrollPane(textArea);

            resultsFrame.add(scrollPane);
            // Hiding rather than disposing keeps the accumulated text for the next result.
            resultsFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        }

        textArea.append(s);
        textArea.append("\n\n");

        resultsFrame.setVisible(true);
    }
}
