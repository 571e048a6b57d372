package com.bramemex.ascent.data.access.test.mysql;

import com.bramemex.ascent.data.access.test.BaseDatabaseManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class in used by tests to create the MySQL database, stopping and
 *         starting the server, importing test data and deleting the database.
 * 
 */
public class MySQLDatabaseManager extends BaseDatabaseManager {

	private static final String DB_NAME = "DBI_TEST";
	private static final String USERID = "testuser";
	private static final String PASSWORD = "password";
	private static final String ADMIN_USERID = USERID;
	private static final String ADMIN_PASSWORD = PASSWORD;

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
		return "mysql_import_all_test_data.sql";
	}

	@Override
	protected String getPassword() {
		return PASSWORD;
	}

	@Override
	protected String getUserid() {
		return USERID;
	}

	@Override
	public boolean importTestData() {
		// Backslashes become forward slashes so the path substituted for $PATH$ in the import
		// script has one separator style, e.g. C:\work becomes C:/work/.
		String workingFolder = System.getProperty("user.dir").replace("\\", "/");

		String fullyQualifiedTestDataScript = replaceStringInFile(getImportTestDataScriptName(), "$PATH$",
				workingFolder + "/");

		// The import script is run with identifier quotes left as they are, so its double quotes
		// are not turned into back ticks.
		return runScript(fullyQualifiedTestDataScript, getAdminUserid(), getAdminPassword(), false);
	}

	@Override
	protected boolean runScript(String scriptName, String user, String password, boolean replaceIdentifierQuotes) {

		String scriptpath;
		// MySQL does not use " around identifiers, it is back tick ` so replace
		// these.
		if (replaceIdentifierQuotes) {
			scriptpath = replaceStringInFile(scriptName, "\"", "`");
		} else {
			scriptpath = new File(scriptName).getAbsolutePath();
		}

		return runMySQLCommand(DB_NAME, "source " + scriptpath, user, password);

	}

	/**
	 * Runs the mysql client once and reports true only when it exits with status zero; any
	 * exception, interruption or nonzero exit gives false.
	 */
	private boolean runMySQLCommand(String dbName, String command, String user, String password) {
		try {
			String[] cmd = new String[7];

			cmd[0] = "mysql";
			// An empty name is passed for create and drop, because the database may not exist yet
			// or is the one being removed.
			cmd[1] = dbName;
			cmd[2] = "-e";
			// The command goes to the client as it is; only the echoed line wraps it in double
			// quotes, so it reads like a shell command.
			cmd[3] = command;
			cmd[4] = "--user=" + user;
			cmd[5] = "--password=" + password;
			cmd[6] = "--verbose";

			// the password is masked in the echoed command line
			System.err
					.println(cmd[0] + " " + cmd[1] + " " + cmd[2] + " \"" + cmd[3] + "\" " + cmd[4] + " " + "--password=****" + " " + cmd[6]);

			Process proc = Runtime.getRuntime().exec(cmd);

			InputStream inputstream = proc.getInputStream();
			InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			String line;

			// Standard output is read to its end before waiting, so a full pipe cannot block the
			// child process.
			while ((line = bufferedreader.readLine()) != null) {
				System.out.println(line);
			}
			try {
				if (proc.waitFor() != 0) {
					System.err.println("exit value = " + proc.exitValue());

					// may not be an error e.g. if database not found...
					return false;
				}
				return true;
			} catch (InterruptedException e) {
				System.err.println(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean createDatabase() {

		// Fails with a false result if the database already exists.
		return runMySQLCommand("", "CREATE DATABASE " + DB_NAME + ";", ADMIN_USERID, ADMIN_PASSWORD);
	}

	@Override
	public boolean deleteDatabase() {

		return runMySQLCommand("", "DROP DATABASE " + DB_NAME + ";", ADMIN_USERID, ADMIN_PASSWORD);
	}

	@Override
	public boolean establishDatabaseSecuritySettings() {
		// nothing to do for MySQL
		return true;
	}

	@Override
	public void setStartServer(boolean startServer) {
		// nothing to do for MySQL
	}

	@Override
	public boolean startServer() {
		// nothing to do for MySQL
		return true;
	}

	@Override
	public boolean stopServer() {
		// nothing to do for MySQL
		return true;
	}

	@Override
	protected String getDatasourceXMLFileName() {
		return "application-mysql-datasources.xml";
	}

}
