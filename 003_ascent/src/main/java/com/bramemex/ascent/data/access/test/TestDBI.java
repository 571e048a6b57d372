/*
 * Runs JUnit integration tests against the DBI data access layer, on a database that is rebuilt
 * and filled once before the class runs. The Spring context held by ContextHolder supplies the
 * "dbi", "environment" and "printManager" beans, and most tests wrap their work in a transaction
 * from the environment's transaction manager. Tests open handles through IDBI.access with an
 * access mode, load or copy columns through the column handle, read or write rows through the data
 * handle, and then release the handle. Procedure tests instead turn underscore-separated text into
 * lines, parse it, execute the tree and collect the printed output. Reports go to registered
 * output listeners as text.
 */
package com.bramemex.ascent.data.access.test;

import com.bramemex.as.parsing.test.procedure.factory.ProcedureParserFactory;
import com.bramemex.ascent.config.names.file.INamesFile;
import com.bramemex.ascent.data.access.DBIHandleID;
import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.ascent.data.access.IDBIColumnHandle;
import com.bramemex.ascent.data.access.IDBIDataHandle;
import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.IDBILanguageHandle;
import com.bramemex.ascent.data.access.IDBIRecord;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.TableType;
import com.bramemex.ascent.data.access.catalog.ascent.IAppCodeOwner;
import com.bramemex.ascent.data.access.catalog.ascent.IApplicationCode;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentColumnInfo;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;
import com.bramemex.ascent.data.access.test.util.LanguageFileImpl;
import com.bramemex.ascent.data.access.test.util.LanguageLineImpl;
import com.bramemex.ascent.data.access.test.util.LogonContext;
import com.bramemex.ascent.data.access.test.util.StringBuilderPrintManager;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.environment.ILogonContext;
import com.bramemex.ascent.parsing.environment.IPrintManager;
import com.bramemex.ascent.parsing.lang.common.ExecutableHelper;
import com.bramemex.ascent.parsing.procedure.parser.ProcedureParser;
import com.bramemex.ascent.parsing.test.spring.ContextHolder;
import com.bramemex.ascent.parsing.util.ILanguageFile;
import com.bramemex.ascent.parsing.util.ILanguageLine;
import com.bramemex.ascent.parsing.util.tablename.DataType;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.AccessMode;
import com.bramemex.leopard.server.prototyping.dbi.ColumnAccessMode;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionManager;
import com.bramemex.leopard.server.prototyping.dbi.ReleaseOption;
import com.bramemex.leopard.server.prototyping.dbi.catalog.AscentTablePermissionDescriptor;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.JDBCAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.Operator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Level;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests for DBI features
 * 
 */
public class TestDBI {
  /**
   * Key passed to ManageASDatabase to pick the database manager, both for setup and for stopping
   * the server, so both class hooks reach the same manager.
   */
  public static final String DATABASE = "REMOTE_DERBY";

  /**
   * Created lazily by the first addOutputListener call, so it stays null until a listener is
   * added; fireOutput and removeOutputListener both check for that.
   */
  private List<IOutputListener> outputListenerList;

  /**
   * A listener already present (by equals) is not added again, so adding the same one twice still
   * delivers each output to it once.
   */
  public void addOutputListener(IOutputListener l) {
    if (outputListenerList == null) {
      outputListenerList = new ArrayList<IOutputListener>();
    }

    if (!outputListenerList.contains(l)) {
      outputListenerList.add(l);
    }
  }

  public void removeOutputListener(IOutputListener l) {
    if (outputListenerList != null) {
      outputListenerList.remove(l);
    }
  }

  /**
   * Hands the text to listeners in the order they were added; with none registered the output is
   * dropped.
   */
  private void fireOutput(String output) {
    if (outputListenerList != null) {
      for (IOutputListener l : outputListenerList) {
        l.outputReceived(output);
      }
    }
  }

  /**
   * Only builds an instance; no JUnit hook or test runs from here.
   */
  public static void main(String[] args) {
    new TestDBI();
  }

  /**
   * Runs once before any test and rebuilds from nothing in a fixed order: delete the old database,
   * start the server, create the database, set its security, then create the catalog, create the
   * test tables and import their data.
   */
  @BeforeClass
  public static void startCreateAndPopulateDatabase() {
    IDatabaseManager manager = ManageASDatabase.getDatabaseManager(DATABASE);

    manager.deleteDatabase();
    manager.startServer();

    manager.createDatabase();

    manager.establishDatabaseSecuritySettings();

    manager.createAndPopulateCatalog();
    manager.createTestDataTables();
    manager.importTestData();

    // Only a BaseDatabaseManager exposes a datasource XML file, which is added as a context
    // location to ContextHolder, whose context later serves the dbi, environment and printManager
    // beans.
    if (manager instanceof BaseDatabaseManager) {
      String dSFileName = ((BaseDatabaseManager) manager).getDatasourceXMLFileName();
      ContextHolder.addContextLocation(dSFileName);
    }

    // This is a hack to ensure that the Spring console appender is configured!
    Log log = LogFactory.getLog("org.springframework");
    // The logging setup applies only when commons-logging is backed by log4j: the
    // org.springframework logger is set to INFO and a console appender is added unless one with
    // that name already exists, so a second run in the same JVM adds no duplicate. activateOptions
    // runs after setTarget so the appender writes to System.out.
    if (log instanceof org.apache.commons.logging.impl.Log4JLogger) {
      ((org.apache.commons.logging.impl.Log4JLogger) log).getLogger().setLevel(Level.INFO);
      org.apache.log4j.Appender c =
              ((org.apache.commons.logging.impl.Log4JLogger) log).getLogger().getAppender("Spring console appender");
      if (c == null) {
        c = new org.apache.log4j.ConsoleAppender();
        c.setName("Spring console appender");
        c.setLayout(new org.apache.log4j.PatternLayout("%p [%d] - [%C{1}]: %m%n"));
        ((org.apache.log4j.ConsoleAppender) c).setTarget("System.out");
        ((org.apache.log4j.ConsoleAppender) c).activateOptions();
        ((org.apache.commons.logging.impl.Log4JLogger) log).getLogger().addAppender(c);
        ((org.apache.commons.logging.impl.Log4JLogger) log).getLogger().info("Spring logger configured!");
      }
    }
  }

  /**
   * Only stops the server; the database itself is removed at the start of the next setup by
   * deleteDatabase.
   */
  @AfterClass
  public static void shutdownAndDeleteDatabase() {
    IDatabaseManager manager = ManageASDatabase.getDatabaseManager(DATABASE);

    manager.stopServer();
  }

  /**
   * Runs before each test so that a user name set by an earlier test, as testAccessSharedTable
   * does, does not carry over.
   */
  @Before
  public void reset() {
    getLogonContext().resetUserName();
  }

  /**
   * The tests need the concrete LogonContext to set and reset the user name; any other
   * implementation fails fast with IllegalArgumentException.
   */
  private LogonContext getLogonContext() {
    ILogonContext ctx = getEnvironment().getLogonContext();
    if (ctx instanceof LogonContext) {
      return ((LogonContext) ctx);
    } else {
      throw new IllegalArgumentException("Unexpected logon context class for tests");
    }
  }

  /**
   * Looked up from the Spring context on every call, whereas the environment is cached in a field.
   */
  private IDBI getDBI() {
    return (IDBI) ContextHolder.getContext().getBean("dbi");
  }

  /**
   * Fills in only the table part of the name; the other parts are left as the no-argument
   * constructor sets them.
   */
  private TableName getTableName(String tableName) {
    TableName tn = new TableName();
    tn.setTableName(tableName);
    return tn;
  }

  /**
   * Reads every row and column of BIGSTAFF into tab-separated text, checking for 24 columns and
   * 10000 rows; the elapsed time is appended and the transaction committed even when an assertion
   * fails.
   */
  @Test
  public void testReadStaffTable() {
    long then = System.currentTimeMillis();

    StringBuilder builder = new StringBuilder();

    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> staffHandle = null;

    getTransactionManager().begin();

    try {
      IDBI dbi = getDBI();

      staffHandle = dbi.access(DBIHandleID.getInputDataTableID(1), getTableName("BIGSTAFF"), AccessMode.INPUT);
      // Both sides are upper-cased, so the check passes whatever case the catalog stores the name
      // in.
      Assert.assertEquals("bigStaff".toUpperCase(), staffHandle.getTableInformation().getTableName().toUpperCase());

      // LOAD fills the column handle, so getColumns returns the 24 definitions whose count sets
      // how many fields are read from each row.
      IDBIColumnHandle<IColumnInfo> staffCol = staffHandle.getColumnHandle().access(ColumnAccessMode.LOAD);

      IColumnInfo[] cols = staffCol.getColumns();
      Assert.assertEquals(24, cols.length);
      for (IColumnInfo c : cols) {
        builder.append(c.getName());
        builder.append("\t\t");
      }

      builder.append("\n");

      IDBIDataHandle staffData = staffHandle.getDataHandle();
      IDBIRecord record;
      int recordCount = 0;
      // next returns null once the rows run out, which ends the loop; record fields are 1-based,
      // so array column i is read as field i + 1.
      do {
        record = staffData.next();
        if (record != null) {
          recordCount += 1;
          for (int i = 0; i < cols.length; i++) {
            builder.append(record.getObject(i + 1));
            builder.append("\t\t");
          }
        }

        builder.append("\n");
      } while (record != null);

      Assert.assertEquals(10000, recordCount);
    } finally {
      // staffHandle is still null if access threw, in which case the release is skipped.
      if (staffHandle != null) {
        staffHandle.release();
      }
      builder.append(System.currentTimeMillis() - then);
      getTransactionManager().commit();
    }

    fireOutput(builder.toString());
  }

  /**
   * Copies STAFF into a new table STAFFNEW through a linked output handle, then reopens STAFFNEW
   * as input to check that it has 24 columns and at least one row.
   */
  @Test
  public void testCopyStaffTable() {
    getTransactionManager().begin();

    long then = System.currentTimeMillis();

    try {
      IDBI dbi = getDBI();

      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> staffHandle =
              dbi.access(DBIHandleID.getInputDataTableID(1), getTableName("STAFF"), AccessMode.INPUT);
      Assert.assertEquals("STAFF", staffHandle.getTableInformation().getTableName().toUpperCase());

      // The OUTPUT handle with its own id "NEWTAB" is the copy target; its table type is set to
      // DATA only when the catalog returns Ascent table information.
      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> newHandle =
              dbi.access("NEWTAB", getTableName("STAFFNEW"), AccessMode.OUTPUT);
      Assert.assertEquals("STAFFNEW".toUpperCase(), newHandle.getTableInformation().getTableName().toUpperCase());

      if (newHandle.getTableInformation() instanceof IAscentTableInfo<?>) {
        ((IAscentTableInfo<?>) newHandle.getTableInformation()).setTableType(TableType.DATA);
      }

      // The source columns are opened without loading, then link ties the output handle to the
      // source, so the column copy and data copy below take their definitions and rows from STAFF.
      staffHandle.getColumnHandle().access(ColumnAccessMode.NOLOAD);

      newHandle.link(staffHandle);

      newHandle.getColumnHandle().copy();

      // The source data handle is requested before the output data copy; its return value is not
      // used.
      staffHandle.getDataHandle();
      newHandle.getDataHandle().copy();

      // Both handles are released before STAFFNEW is reopened, so the check reads the copy through
      // a fresh INPUT handle in the same transaction.
      staffHandle.release();

      newHandle.release();

      newHandle = dbi.access(DBIHandleID.getInputDataTableID(1), getTableName("STAFFNEW"), AccessMode.INPUT);
      Assert.assertEquals(24, newHandle.getColumnHandle().access(ColumnAccessMode.LOAD).getColumns().length);

      Assert.assertNotNull(newHandle.getDataHandle().next());

      newHandle.release();

      getTransactionManager().commit();
    } catch (Throwable t) {
      getTransactionManager().rollback();

      AssertionError ae = new AssertionError(t.toString());
      ae.initCause(t);
      throw ae;
    } finally {
      System.out.print(System.currentTimeMillis() - then);
    }
  }

  /**
   * Builds a two-column SCRATCH table by hand and fills it with 26 rows, 'A' with 0 through 'Z'
   * with 25; testUpdateInPlace updates a table of the same name.
   */
  @Test
  public void testCreateTableFromScratch() {
    getTransactionManager().begin();
    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> newHandle = null;

    try {
      IDBI dbi = getDBI();

      newHandle = dbi.access("NEWTAB", getTableName("SCRATCH"), AccessMode.OUTPUT);

      if (newHandle.getTableInformation() instanceof IAscentTableInfo<?>) {
        ((IAscentTableInfo<?>) newHandle.getTableInformation()).setTableType(TableType.DATA);
      }

      // With NOLOAD the column handle starts without loaded columns; each definition comes from
      // newColumn, gets a name and data type, and is then added.
      IDBIColumnHandle<IColumnInfo> colHandle = newHandle.getColumnHandle().access(ColumnAccessMode.NOLOAD);

      IColumnInfo col1 = colHandle.newColumn();
      col1.setName("COL1");
      col1.setDataType(DataType.ALPHANUMERIC);

      colHandle.add(col1);

      IColumnInfo col2 = colHandle.newColumn();
      col2.setName("COL2");
      col2.setDataType(DataType.NUMERIC);

      colHandle.add(col2);

      // The column definitions are validated before the first data handle is requested.
      colHandle.validate();

      newHandle.getDataHandle();

      // Each char increment steps to the next letter, so iteration i writes 'A' + i with the
      // number i; for i = 2 the row is "C", 2. Fields are set by 1-based position.
      char initialChar = 'A';
      for (int i = 0; i < 26; i++) {
        IDBIRecord newRecord = newHandle.getDataHandle().newDBIRecord();
        newRecord.putString(1, String.valueOf(initialChar));
        newRecord.putInt(2, i);
        newHandle.getDataHandle().add(newRecord);
        initialChar++;
      }

      // The commit runs before the handle is released in finally; on failure the rollback runs
      // first, then the release.
      getTransactionManager().commit();
      fireOutput("All worked ok!");
    } catch (Throwable t) {
      getTransactionManager().rollback();

      t.printStackTrace();

      fireOutput(t.toString());

      AssertionError ae = new AssertionError(t.toString());
      ae.initCause(t);
      throw ae;
    } finally {
      if (newHandle != null) {
        newHandle.release();
      }
    }
  }

  @Test
  public void testCopyBigStaffColumn() {
    long then = System.currentTimeMillis();

    try {
      // runCommands turns each underscore into a line break, so this runs three procedure lines:
      // IN BIGSTAFF, OUT BIGSTAFFCOPY and COPY NAME.
      String commands = "IN BIGSTAFF_OUT BIGSTAFFCOPY_COPY NAME";

      runCommands(commands);
    } finally {
      System.out.print(System.currentTimeMillis() - then);
    }
  }

  /**
   * Copies STAFF into STAFFINCREASE with each Annual Salary multiplied by 1.1, so 20000 becomes
   * 22000; the commit sits in finally and runs even after a failure.
   */
  @Test
  public void testCopyAndUpdateStaffTable() {
    long then = System.currentTimeMillis();

    getTransactionManager().begin();

    try {
      IDBI dbi = getDBI();

      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> staffHandle =
              dbi.access(DBIHandleID.getInputDataTableID(1), getTableName("STAFF"), AccessMode.INPUT);

      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> newHandle =
              dbi.access("NEWTAB", getTableName("STAFFINCREASE"), AccessMode.OUTPUT);

      staffHandle.getColumnHandle().access(ColumnAccessMode.NOLOAD);

      newHandle.link(staffHandle);

      newHandle.getColumnHandle().copy();

      staffHandle.getDataHandle();

      String colToChange = "Annual Salary";

      IDBIRecord r;
      // Each record read from the input is changed by column name and then passed to the output
      // handle's add, which writes it to the new table.
      while ((r = staffHandle.getDataHandle().next()) != null) {
        r.putDouble(colToChange, r.getDouble(colToChange) * 1.1);
        newHandle.getDataHandle().add(r);
      }

      staffHandle.release();

      newHandle.release();
    } finally {
      getTransactionManager().commit();
      System.out.print(System.currentTimeMillis() - then);
    }
  }

  /**
   * Deletes from STAFF the first row whose Department matches the first STAFFDEP row, commits, and
   * then checks in a new transaction that the first STAFF row's first field differs from the
   * deleted one.
   */
  @Test
  public void testIncludeDeleteRow() {
    getTransactionManager().begin();

    try {
      IDBI dbi = getDBI();

      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> inHandle =
              dbi.access(DBIHandleID.getInputDataTableID(1), getTableName("STAFFDEP"), AccessMode.INPUT);

      inHandle.getColumnHandle().access(ColumnAccessMode.LOAD);
      // The STAFF handle is opened for UPDATE under its own id "INC1", separate from the input
      // handle on STAFFDEP.
      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> incHandle =
              dbi.access("INC1", getTableName("STAFF"), AccessMode.UPDATE);

      incHandle.getColumnHandle().access(ColumnAccessMode.LOAD);

      IDBIRecord r = inHandle.getDataHandle().next(); // first staff record

      // delete the first row
      Object key = r.getObject("Department");
      // The Department = key selection is nested into the data handle's current selection before
      // next is called, so it applies to the row that is then read and deleted.
      ISelection selection = incHandle.getSelectionFactory().newSelection("Department", key, Operator.EQ);
      IDBIDataHandle incDataHandle = incHandle.getDataHandle();
      incDataHandle.getSelection().nest(selection);

      IDBIRecord incRecord = incDataHandle.next();

      // The first field of the row about to be deleted is kept to compare with the first row read
      // after the commit.
      Object valueToCompare = incRecord.getObject(1);

      incDataHandle.deleteCurrent();

      incHandle.release();
      inHandle.release();

      // Commit and begin again, so the check reads STAFF in a new transaction after the delete has
      // been committed.
      getTransactionManager().commit();
      getTransactionManager().begin();

      inHandle = dbi.access(DBIHandleID.getInputDataTableID(1), getTableName("STAFF"), AccessMode.INPUT);
      inHandle.getColumnHandle().access(ColumnAccessMode.LOAD);

      boolean equal = valueToCompare.equals(inHandle.getDataHandle().next().getObject(1));
      Assert.assertFalse(equal);
    } finally {
      // This commit ends whichever transaction is open at that point, the second one when the
      // delete path finished.
      getTransactionManager().commit();
    }
  }

  /**
   * Prefixes every COL1 value in SCRATCH with "X", so "A" becomes "XA"; each changed record is
   * written back with update while iterating through an UPDATE handle.
   */
  @Test
  public void testUpdateInPlace() {
    long then = System.currentTimeMillis();

    getTransactionManager().begin();

    try {
      IDBI dbi = getDBI();

      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> dbiHandle =
              dbi.access(DBIHandleID.getInputDataTableID(1), getTableName("SCRATCH"), AccessMode.UPDATE);

      dbiHandle.getColumnHandle().access(ColumnAccessMode.LOAD);

      String colToChange = "COL1";

      IDBIDataHandle dataHandle = dbiHandle.getDataHandle();
      IDBIRecord r;
      while ((r = dataHandle.next()) != null) {
        r.putString(colToChange, "X" + r.getString(colToChange));
        r.update();
      }

      dbiHandle.release();
    } finally {
      getTransactionManager().commit();
      System.out.print(System.currentTimeMillis() - then);
    }
  }

  /**
   * Reads BIGSTAFF like testReadStaffTable but only the rows selected by Sex = F; the number of
   * such rows is not asserted.
   */
  @Test
  public void testReadStaffTableKeyValue() {
    long then = System.currentTimeMillis();

    StringBuilder builder = new StringBuilder();
    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> staffHandle = null;

    getTransactionManager().begin();

    try {
      IDBI dbi = getDBI();

      staffHandle = dbi.access(DBIHandleID.getInputDataTableID(1), getTableName("BIGSTAFF"), AccessMode.INPUT);
      Assert.assertEquals("bigstaff".toUpperCase(), staffHandle.getTableInformation().getTableName().toUpperCase());

      IDBIColumnHandle<IColumnInfo> staffCol = staffHandle.getColumnHandle().access(ColumnAccessMode.LOAD);

      IColumnInfo[] cols = staffCol.getColumns();
      Assert.assertEquals(24, cols.length);
      for (IColumnInfo c : cols) {
        builder.append(c.getName());
        builder.append("\t\t");
      }

      builder.append("\n");

      IDBIDataHandle staffData = staffHandle.getDataHandle();

      ISelection tSelection = staffHandle.getSelectionFactory().newSelection("Sex", "F", Operator.EQ);

      // The Sex selection must be nested before the first next call for it to shape the rows
      // returned.
      staffData.getSelection().nest(tSelection);

      IDBIRecord record;
      int recordCount = 0;
      do {
        record = staffData.next();
        if (record != null) {
          recordCount += 1;
          for (int i = 0; i < cols.length; i++) {
            builder.append(record.getObject(i + 1));
            builder.append("\t\t");
          }
          builder.append("\n");
        }
      } while (record != null);

      staffHandle.release();
    } finally {
      builder.append(System.currentTimeMillis() - then);
      getTransactionManager().commit();
    }

    fireOutput(builder.toString());
  }

  @Test
  public void testInOutCopy() {
    // The text is already split by newlines, so the underscore replacement in runCommands leaves
    // it unchanged.
    String commands = "IN STAFF\nOUT STAFFCOPY\nCOPY";
    fireOutput(runCommands(commands));
  }

  /**
   * Reports only whether the logon context's configuration yields a names file; a null result is
   * not a failure.
   */
  @Test
  public void loadNamesFile() {
    getTransactionManager().begin();

    try {
      INamesFile namesFile = getNamesFile();
      fireOutput(namesFile == null ? "Null names file" : "Names file found");
    } finally {
      getTransactionManager().commit();
    }
  }

  /**
   * Every begin, commit and rollback in this class goes through this manager from the environment
   * bean.
   */
  public ITransactionManager getTransactionManager() {
    return getEnvironment().getTransactionManager();
  }

  /**
   * Cached after the first lookup; JUnit 4 creates a new instance for each test, so each test
   * looks it up once.
   */
  private IEnvironment env;

  public IEnvironment getEnvironment() {
    if (env == null) {
      env = (IEnvironment) ContextHolder.getContext().getBean("environment");
    }
    return env;
  }

  protected ProcedureParser getProcedureParser(String commands) throws Exception {
    return ProcedureParserFactory.getInstance(commands);
  }

  /**
   * Parses and executes procedure text and returns a report with the print manager's output and
   * timings. Underscores become line breaks first, so "IN STAFF_PRINT" runs two lines. A
   * transaction is begun before parsing.
   */
  public String runCommands(String commands) {
    getTransactionManager().begin();
    commands = commands.replace('_', '\n');

    StringBuilder builder = new StringBuilder();

    builder.append("Executing: ");
    builder.append(commands);
    builder.append("\n");

    long then = System.currentTimeMillis();

    try {
      ProcedureParser parser = getProcedureParser(commands);

      // The parser-creation time is appended without a trailing newline, so the print output
      // follows on the same line.
      builder.append("Obtaining parser took: " + (System.currentTimeMillis() - then));

      IEnvironment env = getEnvironment();

      // proc parses the whole text; the tree it returns is executed against the environment, and
      // parse time and execution time are measured separately.
      ProcedureParser.proc_return ret = parser.proc();
      Object tree = ret.getTree();
      long parsed = System.currentTimeMillis();
      ExecutableHelper.executeTree(tree, env);
      long executed = System.currentTimeMillis();

      // getOutput can return null, which StringBuilder appends as the text "null".
      builder.append(getOutput());
      builder.append("\n");
      builder.append("Parsing took: " + (parsed - then));
      builder.append("\n");
      builder.append("Execution took: " + (executed - parsed));
      builder.append("\n");
      builder.append("Total: ");
      builder.append(System.currentTimeMillis() - then);
      builder.append("\n");
    } catch (Throwable t) {
      t.printStackTrace();

      builder.append(t.toString());

      AssertionError ae = new AssertionError(t.toString());
      ae.initCause(t);
      throw ae;
    } finally {
      builder.append("\n\n");
    }

    return builder.toString();
  }

  /**
   * Changes the STAFF table title through the Ascent catalog accessor; the update and the commit
   * happen only when the handle returns Ascent table information.
   */
  @Test
  public void updateInTableTitle() {
    IDBI dbi = getDBI();

    getTransactionManager().begin();

    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> inHandle =
            dbi.access(DBIHandleID.getInputDataTableID(1), getTableName("STAFF"), AccessMode.UPDATE);

    ITableInfo<IColumnInfo> info = inHandle.getTableInformation();
    if (info instanceof IAscentTableInfo<?>) {
      ((IAscentTableInfo) info).setTitle("New title");
      ((IAscentCatalogAccessor) inHandle.getCatalogAccessor()).updateTable((IAscentTableInfo) info);

      getTransactionManager().commit();
    }
  }

  /**
   * Only a StringBuilderPrintManager has accumulated text to return; any other print manager gives
   * null.
   */
  private String getOutput() {
    IPrintManager printManager = (IPrintManager) ContextHolder.getContext().getBean("printManager");
    if (printManager instanceof StringBuilderPrintManager) {
      return ((StringBuilderPrintManager)printManager).getOutput();
    }
    return null;
  }

  /**
   * Follows logon context, config manager and config in turn, so a null at any step throws
   * NullPointerException.
   */
  public INamesFile getNamesFile() {
    return getEnvironment().getLogonContext().getConfigManager().getConfig().getNamesFile();
  }

  /**
   * Stores the two lines "IN STAFF" and "PRINT" as the language table SCRATCHPROC and reports the
   * result text, since saveCommandTable returns errors instead of throwing them.
   */
  @Test
  public void testCreateProcedure() {
    fireOutput(saveCommandTable("SCRATCHPROC", "IN STAFF_PRINT"));
  }

  /**
   * Reads a procedure table through a language handle with id "LO" and no transaction of its own;
   * the handle is released in finally, after the returned file has been fetched from it.
   */
  public ILanguageFile readCommandTable(String tableName) {
    IDBILanguageHandle<IColumnInfo, ITableInfo<IColumnInfo>> procHandle = null;

    try {
      IDBI dbi = getDBI();

      procHandle = dbi.accessLanguageHandle("LO", getTableName(tableName), AccessMode.INPUT);

      return procHandle.getLanguageFile();
    } finally {
      if (procHandle != null) {
        procHandle.release();
      }
    }
  }

  /**
   * Joins the stored lines with newlines and runs them. The substring drops the final newline, so
   * lines "IN STAFF" and "PRINT" become "IN STAFF\nPRINT". With no lines, substring(0, -1) throws,
   * and the catch returns that exception's text like any other failure.
   */
  public String executeLanguageTable(String tableName) {
    getTransactionManager().begin();

    try {
      ILanguageFile commands = readCommandTable(tableName);
      if (commands != null) {
        StringBuilder sb = new StringBuilder();

        for (ILanguageLine c : commands.getLines()) {
          sb.append(c.getCommand());
          sb.append("\n");
        }

        return runCommands(sb.substring(0, sb.length() - 1));
      } else {
        return "Failed to load command table";
      }
    } catch (Throwable t) {
      return t.toString();
    } finally {
      getTransactionManager().commit();
    }
  }

  /**
   * Stores one language line per underscore-separated part; on success it commits and returns "All
   * worked ok!", on failure it rolls back and returns the exception text, and it releases the
   * handle in finally once one was opened.
   */
  public String saveCommandTable(String commandTableName, String commands) {
    getTransactionManager().begin();

    IDBILanguageHandle<IColumnInfo, ITableInfo<IColumnInfo>> newHandle = null;

    // String.split drops trailing empty strings, so a trailing underscore adds no empty line.
    String[] commandArray = commands.split("_");

    try {
      IDBI dbi = getDBI();

      newHandle = dbi.accessLanguageHandle("LO", getTableName(commandTableName), AccessMode.OUTPUT);

      ILanguageFile file = new LanguageFileImpl();
      for (String s : commandArray) {
        file.addLine(new LanguageLineImpl(s));
      }

      newHandle.updateLanguageFile(file);

      getTransactionManager().commit();
      return "All worked ok!";
    } catch (Throwable t) {
      getTransactionManager().rollback();

      t.printStackTrace();

      return t.toString();
    } finally {
      if (newHandle != null) {
        newHandle.release();
      }
    }
  }

  @Test
  public void testAccessAnotherDataSource() {
    long then = System.currentTimeMillis();

    StringBuilder builder = new StringBuilder();
    try {
      // Attach information registers a further data source with READ_COMMITTED isolation; the
      // first part of the TableName below uses the same id, which selects that source for access.
      JDBCAttachInformation attachMySQLInfo = new JDBCAttachInformation();
      attachMySQLInfo.setUserName("testuser");
      attachMySQLInfo.setPassword("password");
      attachMySQLInfo.setId("MYSQL");
      attachMySQLInfo.setDatasourceId("MYSQL");
      attachMySQLInfo.setTransactionIsolationLevel(Connection.TRANSACTION_READ_COMMITTED);

      IDBI dbi = getDBI();
      dbi.addAttachInformation(attachMySQLInfo);

      TableName tn = new TableName("MYSQL", null, null, "STAFF", null);

      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> staffHandle =
              dbi.access(DBIHandleID.getInputDataTableID(1), tn, AccessMode.INPUT);

      staffHandle.release();
    } catch (DBIException e) {
      e.printStackTrace();
      Assert.assertTrue("Unexpected exception recieved: " + e.toString(), false);
    } finally {
      builder.append(System.currentTimeMillis() - then);
    }
    fireOutput(builder.toString());
  }

  @Test
  public void testAccessNonExistingDataSource() {
    long then = System.currentTimeMillis();
    StringBuilder builder = new StringBuilder();
    try {
      // The attach id is registered but points to the datasource id "BLOB"; access is expected to
      // throw DBIException, and reaching the assertion fails the test.
      JDBCAttachInformation attachMySQLInfo = new JDBCAttachInformation();
      attachMySQLInfo.setUserName("testuser");
      attachMySQLInfo.setPassword("password");
      attachMySQLInfo.setId("NONEXIST");
      attachMySQLInfo.setDatasourceId("BLOB");

      IDBI dbi = getDBI();
      dbi.addAttachInformation(attachMySQLInfo);

      TableName tn = new TableName("NONEXIST", null, null, "STAFF", null);

      dbi.access(DBIHandleID.getInputDataTableID(1), tn, AccessMode.INPUT);

      Assert.assertTrue("Should have been denied access", false);
    } catch (DBIException e) {
      e.printStackTrace();
    } finally {
      builder.append(System.currentTimeMillis() - then);
    }
    fireOutput(builder.toString());
  }

  @Test
  public void testAccessUndefinedDataSource() {
    long then = System.currentTimeMillis();
    StringBuilder builder = new StringBuilder();
    try {
      IDBI dbi = getDBI();

      // No attach information is registered under "UNDEFINED", so access is expected to throw
      // DBIException.
      TableName tn = new TableName("UNDEFINED", null, null, "STAFF", null);

      dbi.access(DBIHandleID.getInputDataTableID(1), tn, AccessMode.INPUT);

      Assert.assertTrue("Should have been denied access", false);
    } catch (DBIException e) {
      e.printStackTrace();
    } finally {
      builder.append(System.currentTimeMillis() - then);
    }

    fireOutput(builder.toString());
  }

  @Test
  public void testAttemptToAccessUnAuthorizedTable() {
    long then = System.currentTimeMillis();

    StringBuilder builder = new StringBuilder();

    try {
      IDBI dbi = getDBI();

      // Accessed as the default user after the @Before reset; access with these name parts is
      // expected to throw DBIException.
      TableName tn = new TableName("AS", "TEST1", "LERN", "STAFF", null);

      dbi.access(DBIHandleID.getInputDataTableID(1), tn, AccessMode.INPUT);

      Assert.assertTrue("Should have been denied access", false);
    } catch (DBIException e) {
      e.printStackTrace();
    } finally {
      builder.append(System.currentTimeMillis() - then);
    }
    fireOutput(builder.toString());
  }

  /**
   * Checks sharing: the default user is refused the table, user test1 opens it, test1 shares it
   * through the Ascent catalog accessor, and after commit and a user reset the default user opens
   * it.
   */
  @Test
  public <C extends IAscentColumnInfo, T extends IAscentTableInfo<C>, A extends IApplicationCode<T>, O extends IAppCodeOwner<A>> void testAccessSharedTable() {
    long then = System.currentTimeMillis();

    StringBuilder builder = new StringBuilder();

    IDBI dbi = getDBI();
    TableName tn = new TableName("AS", "test1", "LERN", "STAFF", null);

    try {
      getTransactionManager().begin();

      try {
        dbi.access(DBIHandleID.getInputDataTableID(1), tn, AccessMode.INPUT);

        Assert.assertTrue("Should have been denied access", false);
      } catch (DBIException e) {
        e.printStackTrace();
      }

      // The user name set here decides whose permissions the next access is checked with; @Before
      // resets it for the next test.
      getLogonContext().setUserName("test1");

      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> test1StaffHandle =
              dbi.access(DBIHandleID.getInputDataTableID(1), tn, AccessMode.INPUT);

      test1StaffHandle.release();

      // Share the table
      IAscentCatalogAccessor<C, T, A, O, AscentTablePermissionDescriptor> accessor =
              dbi.<C, T, A, O, AscentTablePermissionDescriptor>getAscentCatalogAccessor();

      // The table is looked up before the share; the returned value is not kept, and the
      // descriptor is built from the same TableName.
      accessor.getTable(tn);
      AscentTablePermissionDescriptor descriptor = new AscentTablePermissionDescriptor(tn, true);
      accessor.share(descriptor);

      // The commit comes before the user reset, so the share is committed before the default user
      // tries again.
      getTransactionManager().commit();
      getLogonContext().resetUserName();

      test1StaffHandle = dbi.access(DBIHandleID.getInputDataTableID(1), tn, AccessMode.INPUT);

      test1StaffHandle.release();

    } finally {
      builder.append(System.currentTimeMillis() - then);
    }
    fireOutput(builder.toString());
  }
}
