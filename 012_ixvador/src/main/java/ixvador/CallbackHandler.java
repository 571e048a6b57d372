package ixvador;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * JAAS callback handler that collects a user name and password through a Swing form and blocks the
 * calling thread until the form is answered.
 */
public class CallbackHandler implements javax.security.auth.callback.CallbackHandler {

    @Override
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        NameCallback nameCallback = null;
        PasswordCallback pwCallback = null;
        // Only name and password callbacks are accepted; any other kind aborts the whole call
        // before a window is shown.
        for (Callback c : callbacks) {
            if (c instanceof NameCallback) {
                nameCallback = (NameCallback) c;
            } else {
                if (c instanceof PasswordCallback) {
                    pwCallback = (PasswordCallback) c;
                } else {
                    throw new UnsupportedCallbackException(c);
                }
            }
        }

        final JFrame frame = new JFrame("Enter login ingormation");
        frame.setSize(320, 240);
        frame.setLayout(new GridLayout(3, 2));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // Both a name and a password callback must be present, otherwise the prompt lookups here
        // throw.
        JLabel userLabel = new JLabel(nameCallback.getPrompt());
        JLabel pwLabel = new JLabel(pwCallback.getPrompt());

        final JTextField userText = new JTextField();
        final JPasswordField pwField = new JPasswordField();
        frame.add(userLabel);
        frame.add(userText);
        frame.add(pwLabel);
        frame.add(pwField);

        // One-element array so the anonymous listeners can write the result; it stays false when
        // the window is just closed.
        final boolean[] okPressed = new boolean[1];
        JButton okButton = new JButton("Ok");
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                okPressed[0] = true;
                // Listeners lock the handler itself, the same monitor the waiting thread holds, so
                // notifyAll wakes it.
                synchronized (CallbackHandler.this) {
                    CallbackHandler.this.notifyAll();
                }
                frame.dispose();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                okPressed[0] = false;
                synchronized (CallbackHandler.this) {
                    CallbackHandler.this.notifyAll();
                }
                frame.dispose();
            }
        });
        frame.add(okButton);
        frame.add(cancelButton);

        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                synchronized (CallbackHandler.this) {
                    CallbackHandler.this.notifyAll();
                }
            }
        });

        // Block until the dialog is confirmed, cancelled or closed
        synchronized (this) {
            // Showing the window inside the lock means a button press cannot notify before wait()
            // has released the monitor.
            frame.setVisible(true);
            try {
                this.wait();
            } catch (InterruptedException e) {
                System.out.println(e);
            }
        }

        // Callbacks are left unset on cancel, close or interrupt.
        if (okPressed[0]) {
            nameCallback.setName(userText.getText());
            pwCallback.setPassword(pwField.getPassword());
        }
    }
}
