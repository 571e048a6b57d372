/*
 * Points the Derby test manager at an already running remote server instead of a local one. The
 * URL comes from the remote.derby.url system property or a built-in default, and setURL can
 * replace it. Server start, stop and database creation do nothing. Because isStartServer() returns
 * false, getConnection never starts a server and tidyUp never stops one. Deleting the database
 * means dropping its tables.
 */
package com.bramemex.ascent.data.access.test.derby;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.springframework.jdbc.support.JdbcUtils;

public class RemoteDerbyDatabaseManager extends DerbyDatabaseManager {
	private static final String DEFAULT_REMOTE_URL = "jdbc:derby://db-server.example:1527/AS";
	
	private String url = System.getProperty("remote.derby.url", DEFAULT_REMOTE_URL);

	public void setURL(final String url) {
		this.url = url;
	}

	@Override
	protected String getURL() {
		return url;
	}

	@Override
	public boolean startServer() {
		return true;
	}

	@Override
	public boolean stopServer() {
		return true;
	}

	@Override
	public boolean createDatabase() {
		return true;
	}

	@Override
	public boolean deleteDatabase() {
		Connection c = null;
		try {
			c = getConnection(getAdminUserid(), getAdminPassword());

			// Delete tables in 'app' schema
			DatabaseMetaData dbmd = c.getMetaData();
			// Derby stores unquoted schema names in upper case, so the user id is upper-cased for
			// the metadata lookup; for example, app becomes APP.
			ResultSet rs = dbmd.getTables(null, getUserid().toUpperCase(), null, null);
			dropTables(c, rs);
			rs.close();

			// Drop the known 'asqladm' tables in a fixed order, then any
			// remaining tables in that schema; the schema itself is kept
			dropTable(c, getAdminUserid() + ".ASTABLEPERMISSION");
			dropTable(c, getAdminUserid() + ".APPLICATIONCODEPERMISSION");
			dropTable(c, getAdminUserid() + ".ASCOLUMN");
			dropTable(c, getAdminUserid() + ".ASTABLE");
			dropTable(c, getAdminUserid() + ".APPLICATIONCODE");
			dropTable(c, getAdminUserid() + ".ASUSER");
			dropTable(c, getAdminUserid() + ".ASGROUP");
			dropTable(c, getAdminUserid() + ".CONFIG");

			rs = dbmd.getTables(null, getAdminUserid().toUpperCase(), null, null);
			dropTables(c, rs);
			rs.close();
		} catch (final SQLException e) {
			// Only failures in connecting, reading metadata or creating a statement end here and
			// return false. Failed drops are caught inside dropTable.
			e.printStackTrace();
			return false;
		} finally {
			JdbcUtils.closeConnection(c);
		}
		return true;
	}

	/**
	 * Turns a qualified name into a statement such as DROP TABLE asqladm.ASTABLE. A failing drop
	 * is printed and swallowed, so the remaining tables are still tried.
	 */
	private void dropTable(final Connection c, final String fqtn) throws SQLException {
		System.out.println("Dropping: " + fqtn);
		final Statement stmt = c.createStatement();
		try {
			stmt.executeUpdate("DROP TABLE " + fqtn);
			System.out.println("Table dropped");
		} catch (final SQLException e) {
			System.out.println("Exception dropping table:");
			e.printStackTrace();
		} finally {
			JdbcUtils.closeStatement(stmt);
		}
	}

	/**
	 * Reads the result set to its end; the caller closes it.
	 */
	private void dropTables(final Connection c, final ResultSet rs) throws SQLException {
		while (rs.next()) {
			// drop each table by schema and table name
			dropTable(c, rs.getString(2) + "." + rs.getString(3));
		}
	}

	@Override
	public boolean isStartServer() {
		return false;
	}

	@Override
	protected String getUserid() {
		return "app";
	}

	@Override
	protected String getPassword() {
		return "password";
	}

	@Override
	protected String getDatasourceXMLFileName() {
		return "application-remote-derby-datasources.xml";
	}

	@Override
	protected String getTestDataLocation() {
		// Test data is read from the path in the remote.derby.testdata system property, or from a
		// network share by default.
		return System.getProperty("remote.derby.testdata", "\\\\fileserver.example\\SHARED_TEST_DATA");
	}
}
