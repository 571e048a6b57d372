package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.parsing.environment.ILogonContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBAccessException;
import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Assert;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The EJBs of 009 in TomEE, called remotely as the application client calls them.
 */
public class EjbIT {

	@ClassRule
	public static final TomEEServer SERVER = new TomEEServer();

	/**
	 * A null user looks up without principal and credentials; any user given gets the password
	 * "password". The JNDI name is the interface's fully qualified name.
	 */
	private static <T> T lookup(Class<T> type, String user) throws Exception {
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
		p.put(Context.PROVIDER_URL, TomEEServer.URL + "/tomee/ejb");
		if (user != null) {
			p.put(Context.SECURITY_PRINCIPAL, user);
			p.put(Context.SECURITY_CREDENTIALS, "password");
		}
		return type.cast(new InitialContext(p).lookup(type.getName()));
	}

	@Test
	public void dbiSessionRunsTheTestsOfTheDelegate() throws Exception {
		DBISessionRemote session = lookup(DBISessionRemote.class, "app");
		Assert.assertTrue(session.testReadStaffTableKeyValue().startsWith("NAME"));
		// 123456 * 2 = 246912.
		Assert.assertTrue(session.runCommands("LET A = 123456 * 2_PRINT A").contains("246912"));
		Assert.assertEquals("Names file found", session.loadNamesFile());
	}

	@Test
	public void aSaveCompletesTheTransactionThatRunCommandsLeftOpenWithAConnection() throws Exception {
		DBISessionRemote session = lookup(DBISessionRemote.class, "app");
		// Per the test name, this leaves a transaction open with a connection; the save and the
		// run of its table must still succeed.
		session.runCommands("IN STAFFDEP_PRINT");
		session.saveCommandTable("EJBP", "LET B = 6_PRINT 'B=', B");
		Assert.assertTrue(session.executeLanguageTable("EJBP").contains("B=6"));
	}

	@Test(expected = EJBAccessException.class)
	public void dbiSessionRefusesACallerWithoutTheRole() throws Exception {
		lookup(DBISessionRemote.class, null).loadNamesFile();
	}

	@Test
	public void logonContextGivesTheCallersName() throws Exception {
		Assert.assertEquals("test1", lookup(ILogonContext.class, "test1").getUserName());
	}

	@Test
	public void requiresTransactionKeepsOnlyTheRowOfTheRequiresNewCall() throws Exception {
		// Reads TESTTX straight from Derby with its own connection, so only committed rows are
		// seen.
		try (Connection c = DriverManager.getConnection(System.getProperty("remote.derby.url"), "app", "password");
				Statement stmt = c.createStatement()) {
			try {
				// Per the fail message, requiresTransaction ends in a forced rollback; a return
				// without EJBException fails the test.
				lookup(TestTxBeanRemote.class, "app").requiresTransaction();
				Assert.fail("requiresTransaction forces a rollback");
			} catch (EJBException e) {
				// the forced rollback
			}
			List<String> values = new ArrayList<String>();
			ResultSet rs = stmt.executeQuery("SELECT VAL FROM TESTTX");
			while (rs.next()) {
				values.add(rs.getString(1));
			}
			// Only "0" is left, the row of the REQUIRES_NEW call. This holds only while TESTTX
			// starts empty in the fresh database of the class rule.
			Assert.assertEquals(Arrays.asList("0"), values);
		}
	}
}
