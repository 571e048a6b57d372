/*
 * Copies the usable data and command tables of the AS application codes under owner "***" into a
 * freshly rebuilt local Derby test database. The constructor rebuilds and starts that database and
 * takes the DBI and transaction manager from the Spring environment bean. import3StarLibrary then
 * starts an AS session and makes sure the owner and each application code exist in the catalog. It
 * imports each table in its own transaction through importTable. Data tables get catalog columns
 * and their rows are inserted through DataRowBasedDBIRecord adapters; command tables become
 * language files. Failures for single tables are collected and printed at the end.
 */
package com.bramemex.ascent.data.access.test;

import nortefen.client.connections.ASClient;
import nortefen.client.connections.ASClientException;
import nortefen.client.connections.ASCmdTable;
import nortefen.client.connections.ASConnectionException;
import nortefen.client.connections.ASDataColumn;
import nortefen.client.connections.ASDataTable;
import nortefen.client.connections.ASException;
import nortefen.client.connections.ASTable;
import nortefen.client.connections.AppCode;
import nortefen.client.connections.Connection;
import nortefen.client.connections.DataRow;

import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.ascent.data.access.IDBIRecord;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.TableType;
import com.bramemex.ascent.data.access.catalog.ascent.IAppCodeOwner;
import com.bramemex.ascent.data.access.catalog.ascent.IApplicationCode;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentColumnInfo;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentPermissionDescriptor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;
import com.bramemex.ascent.data.access.connection.IConnectionManager;
import com.bramemex.ascent.data.access.data.IDataAccessor;
import com.bramemex.ascent.data.access.test.util.LanguageFileImpl;
import com.bramemex.ascent.data.access.test.util.LanguageLineImpl;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.test.spring.ContextHolder;
import com.bramemex.ascent.parsing.util.tablename.DataType;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionManager;
import com.bramemex.leopard.server.prototyping.dbi.impl.DBI;

import java.util.HashMap;
import java.util.Map;

public class Import3StarLibrary<C extends IAscentColumnInfo, T extends IAscentTableInfo<C>, A extends IApplicationCode<T>, O extends IAppCodeOwner<A>, P extends IAscentPermissionDescriptor>
{
	/**
	 * Database interface taken from the environment bean in the constructor; importTable only does
	 * work when this is a DBI instance.
	 */
	IDBI dbi;
	/**
	 * Wraps each table import: begin before it, commit after success, rollback on any exception.
	 */
	ITransactionManager txMgr;

	public static void main(String[] args) 
	{
		// Exit status handed to System.exit: 0 unless anything is thrown, then 1.
		int status = 0;
		try
		{
			// Constructing the importer already deletes, recreates and starts the Derby database,
			// so the server is stopped only after the whole import has finished.
			new Import3StarLibrary().import3StarLibrary();
			ManageASDatabase.getDatabaseManager("DERBY").stopServer();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			status = 1;
		}
		finally
		{
			// Exits even on success, so any remaining non-daemon threads cannot keep the JVM
			// alive; a failure exits with status 1.
			System.exit(status);
		}
	}

	public Import3StarLibrary()
	{
		// Delete then create gives a fresh Derby database on every run; createTestDatabase runs
		// the full ManageASDatabase build, including catalog, test tables and test data.
		ManageASDatabase.deleteTestDatabase("DERBY");
		ManageASDatabase.createTestDatabase("DERBY");
		// createAndPopulateCatalog stops the server again when its startServer flag is set, so it
		// is started here for the import.
		ManageASDatabase.getDatabaseManager("DERBY").startServer();
		// Registers the Derby datasource file with ContextHolder before the context is read for
		// the environment bean.
		ContextHolder.addContextLocation("application-derby-datasources.xml");
		IEnvironment env = ContextHolder.getContext().getBean("environment", IEnvironment.class);
		dbi = env.getDBI();
		this.txMgr = env.getTransactionManager();
	}
	
	public void import3StarLibrary()
	{
		// Declared outside the try so the finally block can disconnect it; it stays null if
		// startAS fails, and then no disconnect is attempted.
		ASClient client = null;
		// exceptions from each table import are collected and reported at the end
		Map<String, Exception> exceptions = new HashMap<String, Exception>();
		try
		{
			client = startAS();

			// The owner is fetched or created first because each application code below is looked
			// up under it.
			O owner = check3Star();
			//import all tables
			AppCode[] appCodes = client.getSession().getAppCodes("***");
			for(AppCode appCode : appCodes)
			{
				// Finds or creates this application code's catalog entry under the owner before
				// any of its tables are imported.
				checkAppCode(owner, appCode.getName());

				System.out.println("Processing code: "+appCode.getName());

				for(ASTable t : appCode.getTables())
				{
					try
					{
						// One transaction per table, so a failed table is rolled back without
						// undoing tables already committed.
						txMgr.begin();
						importTable(t);
						txMgr.commit();
					}
					catch(Exception e)
					{
						// Keyed by "appcode/table". A duplicate key keeps only the last exception;
						// that table's transaction is rolled back.
						txMgr.rollback();
						exceptions.put(t.getAppCode()+"/"+t.getTableName(), e);
					}
					finally
					{
						// Runs whether the table committed or failed.
						t.clear();
					}
				}

			}


		}
		catch (ASClientException e) 
		{
			e.printStackTrace();
			// Reached only for AS client errors outside the per-table try, such as from startAS or
			// getAppCodes, because every exception from a table import is caught inside the loop.
			txMgr.rollback();
		}
		finally
		{
			// Runs even after a client error and prints each collected failure with its key,
			// message and stack trace; HashMap order means the output need not follow import
			// order.
			for(Map.Entry<String, Exception> entry : exceptions.entrySet())
			{
				System.out.println("Exception importing: "+entry.getKey());
				System.out.println(entry.getValue().toString());
				System.out.println(getStackTraceString(entry.getValue()));
			}
			if(client != null)
			{
				try 
				{
					client.disconnect();
				} 
				catch (ASClientException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Joins each frame's toString with a trailing newline; frames of any cause are not included,
	 * and an empty trace gives an empty string.
	 */
	private String getStackTraceString(Exception e) 
	{
		final StackTraceElement[] elements = e.getStackTrace();
		final StringBuffer returnString = new StringBuffer();
		for (int i = 0; i < elements.length; i++)
		{
			returnString.append(elements[i].toString());
			returnString.append("\n");
		}
		return returnString.toString();
	}

	/**
	 * Get-or-create for owner "***": a second run finds the existing owner instead of adding
	 * another one.
	 */
	private O check3Star() 
	{
		IAscentCatalogAccessor<C, T, A, O, P> accessor = dbi.getAscentCatalogAccessor();
		O owner = accessor.getOwner("***");
		if(owner == null)
		{
			owner = accessor.newOwner();
			owner.setName("***");
			accessor.addOwnerToCatalog(owner);
		}
		return owner;
	}

	/**
	 * Same get-or-create pattern as check3Star, looking the code up by name within the given
	 * owner.
	 */
	private A checkAppCode(O owner, String name)
	{
		IAscentCatalogAccessor<C, T, A, O, P> accessor = dbi.getAscentCatalogAccessor();
		A code = accessor.getApplicationCode(owner, name);
		if(code == null)
		{
			code = accessor.newApplicatonCode(owner);
			code.setAppCodeName(name);
			accessor.addApplicationCodeToCatalog(code);
		}
		return code;
	}

	/**
	 * Builds the catalog name from the AS table, with the AS library used as the user id.
	 */
	private TableName getTableName(ASTable t)
	{
		TableName tableName = new TableName();
		tableName.setTableName(t.getTableName());
		tableName.setAppCode(t.getAppCode());
		tableName.setUserId(t.getLibrary());
		return tableName;
	}

	/**
	 * Does nothing unless dbi is a DBI, because the connection manager and data accessor factory
	 * are reached through that class; the data accessor works on the handle for the "AS" attach
	 * information.
	 */
	private void importTable(ASTable t) throws ASException, ASConnectionException, ASClientException 
	{
		if(dbi instanceof DBI)
		{
			IAttachInformation attachInfo = dbi.getAttachInformation("AS");
			IConnectionManager cMgr = ((DBI)dbi).getConnectionManager(attachInfo);
			IDataAccessor dataAccessor = ((DBI)dbi).getDataAccessorFactory().getDataAccessor(cMgr.getHandle(attachInfo));

			IAscentCatalogAccessor<C, T, A, O, P> accessor = dbi.getAscentCatalogAccessor();
			//only worry about data and command tables, and skip unusable ones
			if((t instanceof ASDataTable || t instanceof ASCmdTable) && t.isUsable())
			{
				System.out.println("Processing table: "+t.getTableName());
				// The catalog table entry is added before any columns, since each column is then
				// attached to it through addColumnToCatalog.
				T tableInfo = accessor.newTableInfo(getTableName(t));
				tableInfo.setTableType(getTableType(t.getTableType()));
				accessor.addTableToCatalog(tableInfo);
				if(t instanceof ASDataTable)
				{
					((ASDataTable)t).queryColumnDetails();
					// Columns are read after queryColumnDetails; each becomes a catalog column
					// with its display name, mapped data type, maximum length, and scale stored as
					// precision.
					for(ASDataColumn c : t.getColumns())
					{
						C columnInfo = accessor.newColumnInfo();
						columnInfo.setName(c.getDisplayName(ASDataColumn.DisplayNameConstraint.NAME));
						columnInfo.setDataType(getDataType(c.getASType()));
						columnInfo.setLength(c.getMaxLength());
						columnInfo.setColumnPrecision(c.getScale());
						accessor.addColumnToCatalog(columnInfo, tableInfo);
					}
					System.out.println("Table catalog entry created");
					// The database table is created only after every column has been added to
					// tableInfo.
					dataAccessor.create(tableInfo);
					System.out.println("Table created in database. Processing data...");
					((ASDataTable)t).fill();
					// Array sized from the rows loaded by fill; with 3 rows, i runs 0 to 2 and
					// each slot holds an adapter over one DataRow.
					IDBIRecord[] records = new IDBIRecord[t.getRows().size()];
					int i = 0;
					for(DataRow r : t.getRows())
					{
						records[i++] = new DataRowBasedDBIRecord(r);
					}
					
					// All rows go in one insert call, with the catalog columns of tableInfo, in
					// its own order, as the column list.
					dataAccessor.insert(tableInfo, tableInfo.getColumns().toArray(new IColumnInfo[tableInfo.getColumns().size()]), records);
				}
				if(t instanceof ASCmdTable)
				{
					((ASCmdTable)t).fill();
					System.out.println("Table catalog entry created");
					// Command tables get a language table instead of catalog columns; no column
					// entries are added for them.
					dataAccessor.createLanguageTable(tableInfo);
					System.out.println("Table created in database. Processing data...");
					LanguageFileImpl file = new LanguageFileImpl();
					for(DataRow r : t.getRows())
					{
						// Only the value at index 1 of each row is used, cast to String, giving
						// one language line per row; a non-String value throws ClassCastException.
						file.addLine(new LanguageLineImpl((String)r.getValue(1)));
					}
					dataAccessor.insertIntoLanguageFile(tableInfo, file);
				}
				System.out.println("Data processed");
			}
		}
	}

	/**
	 * Maps numeric AS table type codes to TableType; codes without a case, such as 3, 8 or 11,
	 * give null, which importTable then passes to setTableType.
	 */
	private TableType getTableType(int tableType) 
	{
		switch(tableType)
		{
			case 0:
				// Data table
				return TableType.DATA;
			case 1:
				// Report table
				return TableType.REPORT;
			case 2:
				// Chart table
				return TableType.CHART;
			case 4:
				// Model table
				return TableType.MODEL;
			case 5:
				// Network table
				return TableType.NETWORK;
			case 6:
				// APM table
				return TableType.APM;
			case 7:
				// Procedure table
				return TableType.PROCEDURE;
			case 9:
				// Query table
				return TableType.QUERY;
			case 10:
				// Quoted string table
				return TableType.QS;
			case 12:
				// Report Command (Txt) table
				return TableType.REPORT_CMD;
			case 13:
				// Compose table
				return TableType.COMPOSE;
			case 14:
				// Graph table
				return TableType.GRAPH;
			case 15:
				// Edit table
				return TableType.EDIT;
			case 16:
				// Image table
				return TableType.IMAGE;
			case 17:
				// Update table
				return TableType.UPDATE;
			case 18:
				// Xtabulate table
				return TableType.XTABULATE;
			case 19:
				// Memo table
				return TableType.MEMO;
			case 20:
				// Crosstab table
				return TableType.CROSSTAB;
			case 21:
				// Dataspec table
				return TableType.DATASPEC;
			case 22:
				// Workplace table
				return TableType.WORKPLACE;
			case 30:
				// GDF table
				return TableType.GDF;
			case 31:
				// Route table
				return TableType.ROUTE;
			case 32:
				// Centre table
				return TableType.CENTRE;
			case 33:
				// External table
				return TableType.EXTERNAL;
			case 34:
				// DCF table
				return TableType.DCF;
			case 35:
				// VSAM table
				return TableType.VSAM;
			case 36:
				// QMF table
				return TableType.QMF;
			case 37:
				// Environment table
				return TableType.ENV;
			default:
				return null;

		}
	}

	/**
	 * Maps the AS column type letter; any letter other than A, G, M or N leaves null, so 'X' gives
	 * null.
	 */
	private DataType getDataType(char asType) 
	{
		DataType dataType = null;
		switch(asType)
		{
			case 'A': //ALPHA
				dataType = DataType.ALPHANUMERIC;
				break;
			case 'G': //GRAPHICS
				dataType = DataType.GRAPHICS;
				break;
			case 'M': //MULTI
				dataType = DataType.MULTI_RESPONSE;
				break;
			case 'N': //NUMERIC
				dataType = DataType.NUMERIC;
				break;
		}
		return dataType;
	}

	/**
	 * Opens an AS client on its default server with a fixed test login, then starts the AS
	 * session; a failure reaches import3StarLibrary as ASClientException.
	 */
	private ASClient startAS() throws ASClientException
	{

		ASClient client = new ASClient();
		Connection con = client.getServer();
		con.setActiveUserid("testuser");
		con.setActivePassword("changeme".toCharArray());

		System.out.println("Starting AS...");
		client.getSession().startAS();
		System.out.println("AS Started OK.");	
		return client;
	}

	/**
	 * Read-only IDBIRecord over one DataRow: getters read from the row, while every put method and
	 * update throw UnsupportedOperationException.
	 */
	private class DataRowBasedDBIRecord implements IDBIRecord
	{

		private DataRow row;

		/**
		 * @param row the data row backing this record
		 */
		public DataRowBasedDBIRecord(DataRow row) 
		{
			this.row = row;
		}

		public double getDouble(int columnNumber) 
		{
			// Casting Object to double unboxes, so the stored value must be a Double; an Integer
			// or String here throws ClassCastException.
			return (double)getObject(columnNumber);
		}
		@Override
		public double getDouble(String columnName) 
		{
			return (double)getObject(columnName);
		}

		public int getInt(int columnNumber) 
		{
			// Same rule as getDouble: the stored value must be an Integer.
			return (int)getObject(columnNumber);
		}

		public int getInt(String columnName) 
		{
			return (int)getObject(columnName);
		}

		public Object getObject(int columnNumber) 
		{
			return row.getValue(columnNumber);
		}

		public Object getObject(String columnName) 
		{
			try
			{
				// The row's own name lookup is tried first; the "#n" form is considered only if it
				// throws IllegalArgumentException.
				return row.getValue(columnName);
			}
			catch(IllegalArgumentException e)
			{
				// "#n" names refer to the n-th column (1-based)
				if(columnName.startsWith("#"))
				{
					try
					{
						// For "#3" this reads index 2; "#x" throws NumberFormatException, and a
						// name without a leading '#' rethrows the original exception.
						return getObject(Integer.parseInt(columnName.substring(1))-1);
					}
					catch(NumberFormatException e2)
					{
						throw e2;
					}
				}
				throw e;
			}
		}

		public String getString(int columnNumber) 
		{
			// A null column value throws NullPointerException here.
			return getObject(columnNumber).toString();
		}

		public String getString(String columnName) 
		{
			return getObject(columnName).toString();
		}

		public void putDouble(int columnNumber, double value) 
		{
			throw new UnsupportedOperationException();

		}

		public void putDouble(String columnName, double value) 
		{
			throw new UnsupportedOperationException();

		}

		public void putInt(int columnNumber, int value) 
		{
			throw new UnsupportedOperationException();

		}

		public void putInt(String columnName, int value) 
		{
			throw new UnsupportedOperationException();

		}

		public void putObject(int columnNumber, Object value) 
		{
			throw new UnsupportedOperationException();

		}

		public void putObject(String columnName, Object value) 
		{
			throw new UnsupportedOperationException();

		}

		public void putString(int columnNumber, String value) 
		{
			throw new UnsupportedOperationException();

		}

		public void putString(String columnName, String value) 
		{
			throw new UnsupportedOperationException();

		}

		@Override
		public void update() throws DBIException 
		{
			throw new UnsupportedOperationException();
		}

	}

}
