package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.data.access.test.ManageASDatabase;
import com.bramemex.ascent.data.access.test.derby.NetworkServerUtil;

import java.io.File;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.rules.ExternalResource;

/**
 * The EAR in TomEE embedded, started as the README starts it (ear/target/server,
 * ear/src/main/tomee) but on port 18080, in front of a Derby Network Server on localhost:1527 that
 * holds a freshly built REMOTE_DERBY database (the working directory is 003_ascent/db, as for the
 * database tools).
 */
public class TomEEServer extends ExternalResource {

	/**
	 * Must match the --port given in start.
	 */
	public static final String URL = "http://localhost:18080";

	private static final String EAR_MODULE = System.getProperty("ear.module");

	private final NetworkServerUtil derby = new NetworkServerUtil(-1, new PrintWriter(System.out), "asqladm", "password");

	private Process tomee;

	@Override
	protected void before() throws Exception {
		derby.start();
		// Fixed pause for the Derby Network Server before the database is dropped and rebuilt.
		Thread.sleep(3000);
		// Delete, then create: each test class starts on a new REMOTE_DERBY. restart leaves it
		// alone, so data survives a TomEE restart.
		ManageASDatabase.deleteTestDatabase("REMOTE_DERBY");
		ManageASDatabase.createTestDatabase("REMOTE_DERBY");
		start();
	}

	@Override
	protected void after() {
		// Reverse order of before: TomEE stops before the database it uses.
		stop();
		derby.shutdown();
	}

	public void restart() throws Exception {
		stop();
		start();
	}

	private void start() throws Exception {
		// The log is appended to, so output of earlier starts and restarts is kept.
		tomee = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", EAR_MODULE + "/target/server/*",
				"org.apache.tomee.embedded.Main", "--path", System.getProperty("ear.file"),
				"--configuration-location", EAR_MODULE + "/src/main/tomee/server.properties",
				"-d", EAR_MODULE + "/target/apache-tomee-it", "--port", "18080")
				.redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(EAR_MODULE + "/target/tomee-it.log")))
				.start();
		// The web part answers (refusing a request without login) once the whole EAR is deployed.
		for (int i = 0; i < 240 && tomee.isAlive(); i++) {
			try {
				// Any other status, such as one during deployment, keeps the loop waiting.
				if (((HttpURLConnection) new URL(URL + "/web/NamesFile").openConnection()).getResponseCode() == 401) {
					return;
				}
			} catch (java.io.IOException e) {
				// not listening yet
			}
			// 240 polls 500 ms apart give TomEE about 2 minutes; a process that has exited ends
			// the wait at once.
			Thread.sleep(500);
		}
		// Stopped here because ExternalResource does not call after() when before() throws.
		stop();
		throw new IllegalStateException("TomEE did not start, see ear/target/tomee-it.log");
	}

	private void stop() {
		// destroy, then waitFor, so port 18080 is free before restart starts the next process. On
		// interrupt the flag is restored and the wait is skipped.
		tomee.destroy();
		try {
			tomee.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
