package com.bramemex.ascent.data.access.test;

import static org.junit.Assert.assertEquals;

import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.IDBILanguageHandle;
import com.bramemex.ascent.data.access.IDBIRecord;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.TableType;
import com.bramemex.ascent.data.access.catalog.ascent.IAppCodeOwner;
import com.bramemex.ascent.data.access.catalog.ascent.IApplicationCode;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;
import com.bramemex.ascent.parsing.util.ILanguageLine;
import com.bramemex.ascent.parsing.util.tablename.DataType;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.AccessMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Import3StarLibrary against the stand-in's sample library (system property nortefen.as.library):
 * its owner "***", application codes, tables, rows and command lines end up in the DERBY database.
 */
public class Import3StarLibraryTest {

  @Test
  @SuppressWarnings({"rawtypes", "unchecked"})
  public void importsTheSampleLibrary() {
    Import3StarLibrary importer = new Import3StarLibrary();
    try {
      importer.import3StarLibrary();

      IAscentCatalogAccessor accessor = importer.dbi.getAscentCatalogAccessor();
      // The imported application codes are looked up under the owner named "***".
      IAppCodeOwner owner = (IAppCodeOwner) accessor.getOwner("***");
      IApplicationCode asspec = (IApplicationCode) accessor.getApplicationCode(owner, "ASSPEC");
      assertEquals(1, accessor.getTables(asspec).size());
      IAscentTableInfo<?> usadraw = (IAscentTableInfo<?>) accessor.getTable(asspec, "USADRAW");
      assertEquals(TableType.DATA, usadraw.getTableType());
      // Column indexes in this list count from 0, so get(3) is the fourth column.
      IColumnInfo winners = usadraw.getColumns().get(3);
      assertEquals("WINNERS", winners.getName());
      assertEquals(DataType.MULTI_RESPONSE, winners.getDataType());
      assertEquals(TableType.PROCEDURE, ((IAscentTableInfo<?>)
              accessor.getTable(accessor.getApplicationCode(owner, "ASDEMO"), "REORDER")).getTableType());

      // The data is read inside its own transaction, begun and committed here.
      importer.txMgr.begin();
      IDBIHandle<IColumnInfo, ITableInfo<IColumnInfo>> handle =
              importer.dbi.access("IN1", tableName("ASSPEC", "USADRAW"), AccessMode.INPUT);
      IDBIRecord record;
      List<String> rows = new ArrayList<String>();
      while ((record = handle.getDataHandle().next()) != null) {
        // Each row is reduced to the values at positions 1, 3 and 4, joined by spaces, e.g. "Texas
        // 1250.5 3".
        rows.add(record.getObject(1) + " " + record.getObject(3) + " " + record.getObject(4));
      }
      handle.release();
      importer.txMgr.commit();
      assertEquals(Arrays.asList("Texas 1250.5 3", "Ohio 980.0 1", "Maine 0.0 0"), rows);

      IDBILanguageHandle<IColumnInfo, ITableInfo<IColumnInfo>> procHandle =
              importer.dbi.accessLanguageHandle("LO", tableName("ASDEMO", "REORDER"), AccessMode.INPUT);
      List<String> lines = new ArrayList<String>();
      for (ILanguageLine line : procHandle.getLanguageFile().getLines()) {
        lines.add(line.getCommand());
      }
      procHandle.release();
      assertEquals(Arrays.asList("IN PARTS", "OUT PARTSCOPY", "COPY", "PRINT"), lines);
    } finally {
      // Stops the DERBY server even when an assertion fails, so it does not outlive the test.
      ManageASDatabase.getDatabaseManager("DERBY").stopServer();
    }
  }

  private static TableName tableName(String appCode, String table) {
    TableName tn = new TableName();
    // Only owner, application code and table name are set; the data source stays unset.
    tn.setUserId("***");
    tn.setAppCode(appCode);
    tn.setTableName(table);
    return tn;
  }
}
