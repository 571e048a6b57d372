/*
 * Manages a Derby network server and its database for tests. It starts and stops the server,
 * creates the database through a URL attribute, runs SQL scripts with Derby's ij tool and deletes
 * the database folder from the working directory. Each operation opens a connection with
 * getConnection and hands it back through tidyUp. While isStartServer() reports true,
 * getConnection starts a server of its own and tidyUp shuts it down again, so single operations
 * work without an explicit startServer call.
 */
package com.bramemex.ascent.data.access.test.derby;

import com.bramemex.ascent.data.access.test.BaseDatabaseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.derby.tools.ij;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class DerbyDatabaseManager extends BaseDatabaseManager {
	private static final String DATABASE_NAME = "AS";
	private static final String CONNECTION_URL = "jdbc:derby://localhost:1527/" + DATABASE_NAME;

	private static final String CREATE = ";create=true";
	private static final String ADMIN_USERID = "asqladm";
	private static final String ADMIN_PASSWORD = "password";

	/**
	 * The server last started by startServer or getConnection. It is static, so all instances
	 * share it, and stopServer and tidyUp read it to shut the server down.
	 */
	private static NetworkServerUtil nsu;

	@Override
	public boolean startServer() {
		nsu = new NetworkServerUtil(-1, new PrintWriter(System.out), ADMIN_USERID, ADMIN_PASSWORD);
		nsu.start();
		
		try {
			// Gives the server five seconds to come up before any connection is tried. An
			// interrupt only prints its stack trace and the method carries on.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Clears the start-server flag in the base class. getConnection and tidyUp start and stop
		// a server of their own only while isStartServer() is true.
		setStartServer(false);
		return true;
	}

	@Override
	public boolean stopServer() {
		if (nsu != null) {
			nsu.shutdown();
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		setStartServer(true);
		return true;
	}

	@Override
	public boolean createDatabase() {
		// Derby's create=true attribute makes the server create the database on connect if it does
		// not exist yet. The connection is released again at once.
		final Connection c = getConnection(getURL() + CREATE, ADMIN_USERID, ADMIN_PASSWORD);
		tidyUp(c);
		return true;
	}
	
	@Override
	public boolean establishDatabaseSecuritySettings() {	
		Connection c = getConnection(ADMIN_USERID, ADMIN_PASSWORD);
		// The script path is relative, so the file is read from the current working directory.
		boolean b = runScript(new File("create_as_database.sql"), c);
		tidyUp(c);
		return b;
	}
	
	@Override
	public boolean deleteDatabase() {
		final File databaseFolder = new File(System.getProperty("user.dir") + File.separator + DATABASE_NAME);
		if (databaseFolder.exists() && databaseFolder.isDirectory()) {
			return deleteFolder(databaseFolder);
		}
		return false;
	}

	/**
	 * Deletes depth first: files directly, subfolders recursively, and the folder itself last. It
	 * returns false at the first entry that cannot be deleted, leaving the rest in place, and also
	 * returns false for a path that is not a directory.
	 */
	private boolean deleteFolder(final File folder) {
		if (folder.isDirectory()) {
			final File[] files = folder.listFiles();
			for (final File f : files) {
				if (f.isFile()) {
					if (f.delete() == false) {
						return false;
					}
				} else {
					if (deleteFolder(f) == false) {
						return false;
					}
					f.delete();
				}
			}
			return folder.delete();
		}
		return false;
	}

	private void tidyUp(final Connection c) {
		DataSourceUtils.releaseConnection(c, null);
		if (isStartServer() && nsu != null) {
			nsu.shutdown();
		}
	}

	protected Connection getConnection(final String userid, final String password) {
		return getConnection(getURL(), userid, password);
	}

	private Connection getConnection(final String url, final String userid, final String password) {
		if (isStartServer()) {
			nsu = new NetworkServerUtil(-1, new PrintWriter(System.out), userid, password);
			nsu.start();
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println(nsu.getServerProperties());
		}

		try {
			// A null or empty user id connects without credentials. Any SQLException is printed
			// and the method returns null.
			if (userid != null && userid.length() > 0) {
				return DriverManager.getConnection(url, userid, password);
			} else {
				return DriverManager.getConnection(url);
			}
		} catch (final SQLException se) {
			se.printStackTrace();
		}
		return null;
	}

	@Override
	protected boolean runScript(final String scriptName, final String user, final String password, final boolean replaceIdentifierQuotes) {
		final File scriptFile = new File(scriptName);
		final Connection c = getConnection(user, password);
		final boolean b = runScript(scriptFile, c);
		tidyUp(c);
		return b;
	}

	private boolean runScript(final File scriptFile, final Connection connection) {
		FileInputStream fileStream = null;

		try {
			fileStream = new FileInputStream(scriptFile);
			final int result = ij.runScript(connection, fileStream, "UTF-8", System.out, "UTF-8");
			System.out.println("Result code is: " + result);
			// Only a result code of zero from ij.runScript counts as success. A missing script
			// file or an unsupported encoding also yields false.
			return result == 0 ? true : false;
		} catch (final FileNotFoundException fileNotFound) {
		} catch (final UnsupportedEncodingException uee) {
		} finally {
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (final IOException e) {
				}
			}
		}
		return false;
	}

	@Override
	protected String getAdminPassword() {
		return ADMIN_PASSWORD;
	}

	@Override
	protected String getAdminUserid() {
		return ADMIN_USERID;
	}

	@Override
	protected String getImportTestDataScriptName() {
		return "derby_import_all_test_data.sql";
	}

	@Override
	protected String getPassword() {
		return "password";
	}

	@Override
	protected String getUserid() {
		return "ascent";
	}

	@Override
	protected String getDatasourceXMLFileName() {
		return "application-derby-datasources.xml";
	}

	protected String getURL() {
		return CONNECTION_URL;
	}
}
