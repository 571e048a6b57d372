/*
 * Stateful session bean that exposes a set of database and procedure tests to remote and local
 * callers, passing each call on to one TestDBI instance. That delegate gets its parsers from
 * ProcedureParserFactory for command text. It reports output by calling outputReceived, which
 * collects text in a buffer per bean. Methods that return String hand back and clear that buffer,
 * while the void tests leave their output in place for the next such call. Arbitrary command
 * scripts, language tables and command tables pass straight through to the delegate, and the
 * environment, transactions and names file are taken from it.
 */
package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.config.names.file.INamesFile;
import com.bramemex.ascent.data.access.test.IOutputListener;
import com.bramemex.ascent.data.access.test.TestDBI;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.environment.ILogonContext;
import com.bramemex.as.parsing.test.procedure.factory.ProcedureParserFactory;
import com.bramemex.ascent.parsing.procedure.parser.ProcedureParser;
import com.bramemex.ascent.parsing.test.spring.ContextHolder;
import com.bramemex.ascent.parsing.util.ILanguageFile;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionManager;

import javax.annotation.PostConstruct;
import javax.annotation.security.DeclareRoles;
import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateful;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.logging.impl.Log4JLogger;
import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.springframework.beans.factory.BeanFactory;

@EJB(name = "LogonContext", beanInterface = ILogonContext.class)
@Stateful
@TransactionManagement(TransactionManagementType.BEAN)
@DeclareRoles("asuser")
@RolesAllowed("asuser")
public class DBISessionBean implements DBISessionRemote, DBISessionLocal, IOutputListener {

	private BeanFactory context;

	/**
	 * Filled by outputReceived and emptied only by getOutput.
	 */
	private StringBuilder output = new StringBuilder();

	private TestDBI testDelegate;

	public DBISessionBean() {
		// The anonymous subclass supplies the one hook TestDBI needs here: a parser for a command
		// string, built by the shared static factory.
		testDelegate = new TestDBI() {

			@Override
			protected ProcedureParser getProcedureParser(String commands) throws Exception {
				return ProcedureParserFactory.getInstance(commands);
			}
		};
		// Registering itself makes this bean the sink for the delegate's output, which is how the
		// test methods below can return text.
		testDelegate.addOutputListener(this);

		// Configure a log4j console appender for spring.
		Log log = LogFactory.getLog("org.springframework");
		// Configuration happens only when commons-logging is backed by log4j; with any other
		// backend, Spring logging is left as it is.
		if (log instanceof Log4JLogger) {
			((Log4JLogger) log).getLogger().setLevel(Level.INFO);
			Appender appender = ((Log4JLogger) log).getLogger().getAppender("Spring console appender");
			// The appender is looked up by name and added only when absent, so creating many bean
			// instances does not attach duplicate console appenders; an existing one still gets
			// its layout and target reset below.
			if (appender == null) {
				appender = new ConsoleAppender();
				appender.setName("Spring console appender");
				((Log4JLogger) log).getLogger().addAppender(appender);
			}
			// The pattern prints level, timestamp, simple class name and message; activateOptions
			// applies the new target to the appender.
			appender.setLayout(new PatternLayout("%p [%d] - [%C{1}]: %m%n"));
			((ConsoleAppender) appender).setTarget("System.out");
			((ConsoleAppender) appender).activateOptions();
			((Log4JLogger) log).getLogger().info("Spring logger configured!");
		}

	}

	private ITransactionManager getTransactionManager() {
		return testDelegate.getTransactionManager();
	}

	/** Load spring test application context. */
	@PostConstruct
	public void initSpring() {
		// Called through @PostConstruct after the constructor, so the delegate already exists when
		// the Spring context is fetched.
		ContextHolder.setContextName("ejb-application-context.xml");
		context = ContextHolder.getContext();

	}

	private TableName getTableName(String tableName) {
		TableName tn = new TableName();
		tn.setTableName(tableName);
		return tn;
	}

	/* (non-Javadoc)
	 * @see
	 * com.bramemex.leopard.server.prototyping.dbi.ejb.DBISessionRemote#testReadStaffTable
	 * () */
	@Override
	public String testReadStaffTable() {
		// The delegate writes through outputReceived while it runs, so the buffer is read after
		// the call returns.
		testDelegate.testReadStaffTable();
		return getOutput();
	}

	/* (non-Javadoc)
	 * @see
	 * com.bramemex.leopard.server.prototyping.dbi.ejb.DBISessionRemote#testCopyStaffTable()
	 */
	@Override
	public void testCopyStaffTable() {
		testDelegate.testCopyStaffTable();
	}

	/* (non-Javadoc)
	 * @see
	 * com.bramemex.leopard.server.prototyping.dbi.ejb.DBISessionRemote#testCreateTableFromScratch
	 * () */
	@Override
	public String testCreateTableFromScratch() {
		testDelegate.testCreateTableFromScratch();
		return getOutput();
	}

	/* (non-Javadoc)
	 * @see
	 * com.bramemex.leopard.server.prototyping.dbi.ejb.DBISessionRemote#testCopyAndUpdateStaffTable
	 * () */
	@Override
	public void testCopyAndUpdateStaffTable() {
		testDelegate.testCopyAndUpdateStaffTable();
	}

	/* (non-Javadoc)
	 * @see com.bramemex.leopard.server.prototyping.dbi.ejb.DBISessionRemote#testUpdateInPlace ()
	 */
	@Override
	public void testUpdateInPlace() {
		testDelegate.testUpdateInPlace();
	}

	/* (non-Javadoc)
	 * @see
	 * com.bramemex.leopard.server.prototyping.dbi.ejb.DBISessionRemote#testReadStaffTableKeyValue
	 * () */
	@Override
	public String testReadStaffTableKeyValue() {
		testDelegate.testReadStaffTableKeyValue();
		return getOutput();
	}

	@Override
	public String testInOutCopy() {
		// Three commands separated by newlines: read from STAFF, write to STAFFCOPY, then copy.
		String commands =
		"IN STAFF\n" +
		"OUT STAFFCOPY\n" +
		"COPY";
		// Returns the delegate's result directly; the listener buffer is not read or cleared here.
		return runCommands(commands);
	}

	@Override
	public String loadNamesFile() {
		// Bean-managed transaction: begin here and commit in finally, so the commit runs even when
		// the lookup throws.
		getTransactionManager().begin();
		try {
			// A null names file gives a message instead of an exception; a null anywhere earlier
			// in the lookup chain throws NullPointerException.
			return getNamesFile() == null ? "Null names file" : "Names file found";
		} finally {
			getTransactionManager().commit();
		}
	}

	@Override
	public String runCommands(String commands) {
		return testDelegate.runCommands(commands);
	}

	@Override
	public void updateInTableTitle() {
		testDelegate.updateInTableTitle();
	}

	private String getOutput() {
		// Reads and then clears the buffer, so each test returns only the text produced since the
		// last drain; two calls in a row give the text once and then an empty string.
		String output = this.output.toString();
		this.output.delete(0, this.output.length());
		return output;
	}

	@Override
	public INamesFile getNamesFile() {
		// Walks environment, logon context, config manager and config to reach the names file.
		return getEnvironment().getLogonContext().getConfigManager().getConfig().getNamesFile();
	}

	@Override
	public String testCreateProcedure() {
		// Saves the one-line script under the command table name SCRATCHPROC and returns the
		// delegate's status message.
		return saveCommandTable("SCRATCHPROC", "IN STAFF_PRINT");
	}

	private ILanguageFile readCommandTable(String tableName) {
		return testDelegate.readCommandTable(tableName);
	}

	@Override
	public String executeLanguageTable(String tableName) {
		return testDelegate.executeLanguageTable(tableName);
	}

	@Override
	public String saveCommandTable(String commandTableName, String commands) {
		return testDelegate.saveCommandTable(commandTableName, commands);
	}

	@Override
	public IEnvironment getEnvironment() {
		return testDelegate.getEnvironment();
	}

	/**
	 * Appends with no separator; any line breaks must come from the caller.
	 */
	public void outputReceived(String output) {
		this.output.append(output);

	}
}
