package com.bramemex.ascent.data.access.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bramemex.ascent.data.access.DBIHandleID;
import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.ascent.data.access.IDBIColumnHandle;
import com.bramemex.ascent.data.access.IDBIDataHandle;
import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.IDBIRecord;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.test.spring.ContextHolder;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.AccessMode;
import com.bramemex.leopard.server.prototyping.dbi.ColumnAccessMode;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.DBIHandleEvent;
import com.bramemex.leopard.server.prototyping.dbi.IDBIHandleListener;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionManager;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.JDBCAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.CompositionType;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionFactory;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.Operator;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.jdbc.CompositeSelection;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * DBI handles on REMOTE_DERBY: table lookups, column and data handles, selections and release.
 */
public class DBIHandleTest {

  @ClassRule
  public static final DerbyServerRule SERVER = new DerbyServerRule();

  private IDBI dbi;

  @BeforeClass
  public static void database() {
    // built before the database manager adds its data sources, as when a program loads it first
    ContextHolder.getContext();
    TestDBI.startCreateAndPopulateDatabase();
  }

  @Before
  public void begin() {
    // Each test runs in its own transaction, rolled back afterwards. Rows written by one test,
    // such as the copy, never reach the next.
    transactions().begin();
    dbi = (IDBI) ContextHolder.getContext().getBean("dbi");
  }

  @After
  public void rollback() {
    transactions().rollback();
  }

  private static ITransactionManager transactions() {
    return ((IEnvironment) ContextHolder.getContext().getBean("environment")).getTransactionManager();
  }

  /**
   * Only fixes the generic type of the handle for the tests below.
   */
  private IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> access(String id, TableName name, AccessMode mode) {
    return dbi.access(id, name, mode);
  }

  private static TableName name(String tableName) {
    // Data source, owner, application code and the last part are all left null.
    return new TableName(null, null, null, tableName, null);
  }

  @Test
  public void unknownOwnerOrApplicationCodeIsNotFound() {
    // assertThrows accepts subclasses, so a CatalogException or DataException also passes here.
    assertThrows(DBIException.class, () -> access("IN1", new TableName("AS", "NOSUCHUSER", "LERN", "STAFF", null), AccessMode.INPUT));
    assertThrows(DBIException.class, () -> access("IN1", new TableName("AS", null, "NOSUCHCODE", "STAFF", null), AccessMode.INPUT));
  }

  @Test
  public void tableWithoutOwnerOnAPlainDataSourceIsLookedUpUnderTheConnectingUser() {
    // A plain JDBCAttachInformation, not the Ascent subclass. It uses the AS data source under its
    // own id, PLAIN, and its own user.
    JDBCAttachInformation plain = new JDBCAttachInformation();
    plain.setId("PLAIN");
    plain.setDatasourceId("AS");
    plain.setUserName("app");
    plain.setPassword("password");
    dbi.addAttachInformation(plain);

    // with an application code the DBI leaves the user empty
    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> handle =
            access("IN1", new TableName("PLAIN", null, "LERN", "APP_LERN_STAFF", null), AccessMode.INPUT);
    // The owner comes back as upper-case APP even though the user was given as "app".
    assertEquals("APP", handle.getTableInformation().getOwner().getName());
    handle.release();
  }

  @Test
  public void permissionsAreCatalogEntities() {
    EntityManager em = ContextHolder.getContext().getBean("entityManagerFactory", EntityManagerFactory.class).createEntityManager();
    // Both permission tables are empty after the database is populated. A JPQL query on an entity
    // that is not mapped throws, so this also checks the mapping.
    assertEquals(0, em.createQuery("SELECT p FROM ASTablePermission p").getResultList().size());
    assertEquals(0, em.createQuery("SELECT p FROM ApplicationCodePermission p").getResultList().size());
    em.close();
  }

  @Test
  public void columnHandleStartsAgainAfterReleaseAndPointsByNameBeforeLoading() {
    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> handle = access("IN1", name("STAFF"), AccessMode.INPUT);
    IDBIColumnHandle<IColumnInfo> columns = handle.getColumnHandle().access(ColumnAccessMode.NOLOAD);
    // NOLOAD still allows pointing by name, and the lookup ignores case: "sex" finds Sex.
    columns.point("sex");
    assertEquals("Sex", columns.get().getName());

    columns.release();
    // After release, the column handle starts again from the first column, NAME.
    columns.access(ColumnAccessMode.LOAD);
    assertEquals("NAME", columns.get().getName());
    handle.release();
  }

  @Test
  public void listenerMayRemoveItselfWhenTheHandleIsReleased() {
    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> handle = access("IN1", name("STAFF"), AccessMode.INPUT);
    handle.addHandleListener(new IDBIHandleListener() {
      @Override
      public void handleReleased(DBIHandleEvent event) {
        // The listener list changes while the release event is being delivered. The test passes
        // only if that raises no error.
        event.getHandle().removeHandleListener(this);
      }

      @Override
      public boolean handleIDChanged(DBIHandleEvent event) {
        return true;
      }
    });
    handle.release();
    // the DBI heard of the release too, so the ID is free again
    access("IN1", name("STAFF"), AccessMode.INPUT).release();
  }

  @Test
  public void nestedOrSelectionKeepsItsGrouping() {
    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> handle = access("IN1", name("STAFF"), AccessMode.INPUT);
    handle.getColumnHandle().access(ColumnAccessMode.LOAD);
    ISelectionFactory factory = handle.getSelectionFactory();
    IDBIDataHandle data = handle.getDataHandle();
    // Takes the department of the first row. The data handle is then released and read again below
    // with the selection in place.
    String department = data.next().getString("Department");
    data.release();

    // If the OR lost its grouping, the filter would read Sex = F OR (Sex = M AND Department = d).
    // Women of other departments would then fail the check in the loop.
    data.getSelection().nest(new CompositeSelection(CompositionType.OR, new ISelection[] {
            factory.newSelection("Sex", "F", Operator.EQ), factory.newSelection("Sex", "M", Operator.EQ)}));
    data.getSelection().nest(factory.newSelection("Department", department, Operator.EQ));
    IDBIRecord r;
    while ((r = data.next()) != null) {
      assertEquals(department, r.getString("Department"));
    }
    handle.release();
  }

  @Test
  public void copyWithASelectionCopiesTheSelectedRows() {
    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> bigStaff = access(DBIHandleID.getInputDataTableID(1), name("BIGSTAFF"), AccessMode.INPUT);
    bigStaff.getColumnHandle().access(ColumnAccessMode.NOLOAD);
    IDBIDataHandle women = bigStaff.getDataHandle();
    women.getSelection().nest(bigStaff.getSelectionFactory().newSelection("Sex", "F", Operator.EQ));
    int selected = count(women);
    // Counted before the copy and inside the same transaction, so the final count can be compared
    // with it.
    int before = count(access("IN2", name("STAFF"), AccessMode.INPUT).getDataHandle());

    // STAFF has the columns of BIGSTAFF, so the rows are added by one insert-select
    IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> staff = access("NEWTAB", name("STAFF"), AccessMode.OUTPUT);
    // The link makes BIGSTAFF the source. The same Sex = F selection is then nested on the output
    // side.
    staff.link(bigStaff);
    staff.getDataHandle().getSelection().nest(bigStaff.getSelectionFactory().newSelection("Sex", "F", Operator.EQ));
    staff.getDataHandle().copy();
    staff.release();

    // Expected count is the rows already in STAFF plus the selected rows, e.g. 5 + 3 = 8.
    assertEquals(before + selected, count(access("IN3", name("STAFF"), AccessMode.INPUT).getDataHandle()));
  }

  /**
   * Reads to the end, then releases only the data handle; the table handle stays open.
   */
  private static int count(IDBIDataHandle data) {
    int rows = 0;
    while (data.next() != null) {
      rows++;
    }
    data.release();
    return rows;
  }
}
