package com.bramemex.ascent.data.access.test.derby;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.Properties;

import org.apache.derby.drda.NetworkServerControl;

/**
 * Starts and stops a Derby Network Server on localhost; a port of -1 means Derby's default port.
 */
public class NetworkServerUtil {
	private final PrintWriter pw;
	private final NetworkServerControl control;

	public NetworkServerUtil(int port, PrintWriter pw, String user, String password) {
		this.pw = pw;
		try {
			// Bound to localhost only. -1 selects Derby's default port, 1527.
			control = new NetworkServerControl(InetAddress.getByName("localhost"),
					port == -1 ? NetworkServerControl.DEFAULT_PORTNUMBER : port, user, password);
		} catch (Exception e) {
			// Every failure is rethrown unchecked with the original as its cause, so callers need
			// no throws clause.
			throw new IllegalStateException(e);
		}
	}

	public void start() {
		try {
			control.start(pw);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void shutdown() {
		try {
			control.shutdown();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public Properties getServerProperties() {
		try {
			return control.getCurrentProperties();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
