/*
 * Turns table-level operations (create, drop, insert, insert-from-select, select, positioned
 * update and delete, and storing a serialized language file) into SQL text and runs it through one
 * connection handle. The handle supplies the server info, whose command factory writes each
 * statement and whose rules quote column names through SQLUtility.toSQLColumn. Create, drop,
 * positioned update and delete, insert-from-select and language-file writes go through
 * prepareExecuteAndClose, which prepares, executes and closes a statement keyed by its SQL text.
 * Reads instead leave the result set open and wrap it in ResultSetBasedDBIRowSet, which calls back
 * into this accessor for positioned update and delete. Several selections are joined with AND, and
 * SQLExceptions are rethrown as DataException.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.jdbc;

import com.bramemex.ascent.data.access.IDBIRecord;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionHandle;
import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCommandFactory;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCreateCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLDropCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLInsertCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLSelectCommand;
import com.bramemex.ascent.data.access.data.IDBIRowSet;
import com.bramemex.ascent.data.access.data.IDataAccessor;
import com.bramemex.ascent.parsing.util.ILanguageFile;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLUtility;
import com.bramemex.leopard.server.prototyping.dbi.data.DataException;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.CompositionType;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.jdbc.CompositeSelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.jdbc.IParamaterisedSelection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDBCDataAccessor implements IDataAccessor {

    /**
     * Single handle behind every operation; server info and command factory are looked up from it
     * again on each call rather than cached.
     */
    private IJDBCConnectionHandle connectionHandle;

    public JDBCDataAccessor(IJDBCConnectionHandle handle) {
        this.connectionHandle = handle;
    }

    /**
     * Builds two index-aligned arrays in the table's column order, quoted names and
     * server-specific type names, so that table columns (id INTEGER, name VARCHAR) give names[1] =
     * the quoted name and types[1] = the server's name for VARCHAR.
     */
    public void create(ITableInfo<? extends IColumnInfo> tableName) {
        try {
            IServerInfo serverInfo = connectionHandle.getServerInfo();

            ISQLCreateCommand command = getCommandFactory().getCreate();
            List<? extends IColumnInfo> columns = tableName.getColumns();

            String[] columnNames = new String[columns.size()];
            String[] columnTypes = new String[columns.size()];

            int i = 0;
            for (IColumnInfo c : columns) {
                columnNames[i] = SQLUtility.toSQLColumn(c.getName(), serverInfo);
                // The index moves forward only here, after both arrays have been filled for this
                // column.
                columnTypes[i++] = serverInfo.getTypeName(c.getDataType());
            }

            String createCommand = command.create(tableName.getFullyQualifiedName(),
                    columnNames, columnTypes);

            prepareExecuteAndClose(createCommand);
        } catch (SQLException e) {
            throw new DataException(e);
        }
    }

    public void delete(ITableInfo<? extends IColumnInfo> tableName, ISelection... selection) {
    }

    /**
     * Deletes the row the named cursor is on; the server must report positioned-delete support, or
     * a DBIException is thrown before any SQL is built.
     */
    public void delete(ITableInfo<? extends IColumnInfo> table, String cursorName) throws DBIException, SQLException {
        if (!connectionHandle.getServerInfo().supportsPositionedDelete()) {
            throw new DBIException("Positioned delete not supported");
        }

        String query = getCommandFactory().getDelete().createPositionedDelete(table.getFullyQualifiedName(), cursorName);
        // Any update count of zero means some delete touched no row.
        for (int result : prepareExecuteAndClose(query)) {
            if (result == 0) {
                throw new DBIException("One or more deletes failed");
            }
        }
    }

    public void drop(ITableInfo<? extends IColumnInfo> tableName) {
        ISQLDropCommand command = getCommandFactory().getDrop();
        String createCommand = command.create(tableName.getFullyQualifiedName());
        prepareExecuteAndClose(createCommand);
    }

    public void insert(ITableInfo<? extends IColumnInfo> tableName, IColumnInfo[] columns, Object[] values) {
    }

    /**
     * Fills a records-by-columns value matrix, so 2 records and 3 columns give values[1][2] = the
     * second record's value for the third column. The insert text gets null for its types
     * argument, and the whole matrix goes to executeInsert in a single call.
     */
    public void insert(ITableInfo<? extends IColumnInfo> tableName, IColumnInfo[] columns, IDBIRecord... records) {
        try {
            // With no records nothing is prepared or sent.
            if (records.length == 0) {
                return;
            }
            IServerInfo serverInfo = connectionHandle.getServerInfo();

            ISQLInsertCommand command = getCommandFactory().getInsert();
            String[] colNames = new String[columns.length];
            Object[][] values = new Object[records.length][];

            int valueIndex = 0;
            for (IDBIRecord r : records) {
                int colPos = 0;
                values[valueIndex] = new Object[columns.length];

                for (IColumnInfo c : columns) {
                    // Column names are recomputed for every record but come out the same each
                    // pass, since they depend only on the columns.
                    colNames[colPos] = SQLUtility.toSQLColumn(c.getName(), serverInfo);
                    values[valueIndex][colPos] = r.getObject(c.getName());
                    colPos++;
                }

                valueIndex++;
            }
            String insertCommand = command.create(tableName.getFullyQualifiedName(),
                    colNames, null);
            connectionHandle.prepareQuery(insertCommand, ResultSet.CONCUR_UPDATABLE);
            connectionHandle.executeInsert(insertCommand, values);

        } catch (SQLException e) {
            throw new DataException(e);
        }
    }

    /**
     * No selections, or a null array, yields null (no filter); one selection is used as is;
     * several, e.g. (a, b), become a single AND composite meaning a AND b.
     */
    private ISelection getSelection(ISelection... selections) {
        ISelection selection = null;
        if (selections != null && selections.length > 0) {
            if (selections.length == 1) {
                selection = selections[0];
            } else {
                selection = new CompositeSelection(CompositionType.AND, selections);
            }
        }

        return selection;
    }

    /**
     * Copies rows by wrapping a SELECT on the source table, built without sort columns and with
     * readOnly false, inside the command factory's fast insert for the target columns. Target and
     * source columns pair up by position.
     */
    public void insert(ITableInfo<? extends IColumnInfo> targetTable, IColumnInfo[] targetColumns,
            ITableInfo<? extends IColumnInfo> sourceTable, IColumnInfo[] sourceColumns, ISelection... selections) throws DBIException {

        try {

            ISelection selection = getSelection(selections);
            String selectStatement = buildSelectQuery(sourceTable, sourceColumns,
                    selection, false, false);

            String[] targetColumnsStr = new String[targetColumns.length];
            for (int i=0;i<targetColumns.length; i++) {
                targetColumnsStr[i] = SQLUtility.toSQLColumn(targetColumns[i].getName(), connectionHandle.getServerInfo());
            }
            String query = getCommandFactory().getInsert().createFast(targetTable.getFullyQualifiedName(),
                    targetColumnsStr, selectStatement);

            System.out.println("About to execute: " + query);
            if (selection instanceof IParamaterisedSelection) {
                // The parameter values form one parameter row for the prepared statement; they are
                // sent only when the combined selection is parameterised, otherwise the query runs
                // with no arguments.
                prepareExecuteAndClose(query, ((IParamaterisedSelection) selection).getParameterValues());
            } else {
                prepareExecuteAndClose(query);
            }

        } catch (SQLException ex) {
            Logger.getLogger(JDBCDataAccessor.class.getName()).
                    log(Level.SEVERE, null, ex);
            throw new DataException(ex);
        }
    }

    /**
     * Looked up on every call, so the factory always matches the handle's current server info.
     */
    private ISQLCommandFactory getCommandFactory() {
        return connectionHandle.getServerInfo().getSQLCommandFactory();
    }

    /**
     * Same query as read but prepared with updatable concurrency; the row set keeps this accessor
     * and the table so it can fall back to positioned statements when the driver's result set is
     * not updatable.
     */
    public IDBIRowSet readForUpdate(ITableInfo<? extends IColumnInfo> tableName, IColumnInfo[] columns, ISelection... selection) {
        return new ResultSetBasedDBIRowSet(read(tableName, columns, false, selection), this, tableName);
    }

    public IDBIRowSet read(ITableInfo<? extends IColumnInfo> tableName, IColumnInfo[] columns, ISelection... selections) {
        return new ResultSetBasedDBIRowSet(read(tableName, columns, true, selections), this, tableName);
    }

    /**
     * Prepares the SELECT with the concurrency matching readOnly and runs it with the selection's
     * parameter values. The open result set is returned, and closing it is left to whoever holds
     * it. A null result set from the handle becomes a DBIException.
     */
    private ResultSet read(ITableInfo<? extends IColumnInfo> tableName, IColumnInfo[] columns, boolean readOnly,
            ISelection... selections) {

        // Non-parameterised or absent selections run with no arguments.
        Object[] args = new Object[0];
        ISelection selection = getSelection(selections);
        if (selection instanceof IParamaterisedSelection) {
            args = ((IParamaterisedSelection) selection).getParameterValues();
        }

        String query = buildSelectQuery(tableName, columns, selection, readOnly, true);
        connectionHandle.prepareQuery(query,
                readOnly ? ResultSet.CONCUR_READ_ONLY : ResultSet.CONCUR_UPDATABLE);

        ResultSet rs = connectionHandle.executeQuery(query, args);
        if (rs != null) {
            return rs;
        } else {
            throw new DBIException("Error retrieving resultset");
        }
    }

    /**
     * Sort order comes from each column's sequence number: 0 means not sorted, a positive value
     * sorts ascending and a negative one descending, and the absolute value ranks the sort keys.
     * Columns a(2), b(-1) and c(0) give the sort list [b DESC, a]. Two columns with the same
     * absolute number keep only the later one. Null columns select "*" with no sort, and the sort
     * array stays null when nothing sorts.
     */
    private String buildSelectQuery(ITableInfo<? extends IColumnInfo> tableName, IColumnInfo[] columns,
            ISelection selection, boolean readOnly, boolean wantSortColumns) {
        try {

            ISQLSelectCommand command = getCommandFactory().getSelect();

            TreeMap<Integer, String> sortColumns = new TreeMap<Integer, String>();
            String[] columnStr;

            if (columns != null) {
                columnStr = new String[columns.length];
                int columnIndex = 0;

                for (IColumnInfo c : columns) {
                    columnStr[columnIndex++] = SQLUtility.toSQLColumn(c.getName(), connectionHandle.getServerInfo());

                    if (wantSortColumns && c.getSequenceNumber() != 0) {
                        String sortCol = SQLUtility.toSQLColumn(c.getName(), connectionHandle.getServerInfo());
                        if (c.getSequenceNumber() < 0) // descending order
                        {
                            sortCol += " DESC";
                        }
                        // The TreeMap orders keys by rank, so iterating it later yields the ORDER
                        // BY sequence.
                        sortColumns.put(Math.abs(c.getSequenceNumber()), sortCol);
                    }
                }
            } else {
                columnStr = new String[]{"*"};
            }

            String[] sortColumnStr = null;
            int sortIndex = 0;
            if (sortColumns.size() > 0) {
                sortColumnStr = new String[sortColumns.size()];
                // Now sort using the sequence numbers within the described columns
                for (Map.Entry<Integer, String> sortColEntry : sortColumns.entrySet()) {
                    sortColumnStr[sortIndex++] = sortColEntry.getValue();
                }

            }
            return command.createSelect(tableName.getFullyQualifiedName(), columnStr, getSelectionString(selection), sortColumnStr
                    , readOnly);

        } catch (SQLException e) {
            throw new DataException(e);
        }
    }

    /**
     * Parameterised selections contribute placeholder text whose values are bound separately in
     * read; null means no WHERE condition.
     */
    private String getSelectionString(ISelection selection) {
        if (selection == null) {
            return null;
        }

        if (selection instanceof IParamaterisedSelection) {
            return ((IParamaterisedSelection) selection).toParameterizedQueryString();
        } else {
            return selection.getStringRepresentation();
        }
    }

    public void update(ITableInfo<? extends IColumnInfo> tableName, IColumnInfo[] columns, Object[] values, ISelection... selection) {
    }

    /**
     * Builds "col=value" pairs joined by commas from the index-aligned columns and values, e.g.
     * [a, b] with [1, x] give a=<SQL 1>,b=<SQL x>, then applies them to the row under the named
     * cursor. Columns must be non-empty, since with none the substring(0, -1) call throws
     * StringIndexOutOfBoundsException, and values must be at least as long as columns.
     */
    public void update(ITableInfo<? extends IColumnInfo> table, String[] columns, Object[] values, String cursorName) throws DBIException, SQLException {
        if (!connectionHandle.getServerInfo().supportsPositionedUpdate()) {
            throw new DBIException("Positioned update not supported");
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            builder.append(SQLUtility.toSQLColumn(columns[i], connectionHandle.getServerInfo()));
            builder.append("=");
            builder.append(SQLUtility.toSQLString(values[i], connectionHandle.getServerInfo()));
            builder.append(",");
        }

        // Drops the comma left after the last pair.
        String setExprs = builder.substring(0, builder.length() - 1);
        String query = getCommandFactory().getUpdate().createPositionedUpdateCommand(table.getFullyQualifiedName(),
                cursorName, setExprs);
        // Any zero update count means the row was not updated.
        for (int result : prepareExecuteAndClose(query)) {
            if (result == 0) {
                throw new DBIException("One or more updates failed");
            }
        }
    }

    /**
     * Creates the table as a single BLOB column named Commands, the layout insertIntoLanguageFile
     * and readLanguageTable rely on.
     */
    public void createLanguageTable(
            ITableInfo<? extends IColumnInfo> tableName) {
        try {
            IServerInfo serverInfo = connectionHandle.getServerInfo();

            ISQLCreateCommand command = getCommandFactory().getCreate();

            String[] columnNames = new String[1];
            String[] columnTypes = new String[1];

            columnNames[0] = SQLUtility.toSQLColumn("Commands", serverInfo);
            columnTypes[0] = serverInfo.getTypeName(Types.BLOB);

            String createCommand = command.create(tableName.getFullyQualifiedName(),
                    columnNames, columnTypes);

            prepareExecuteAndClose(createCommand);
        } catch (SQLException e) {
            throw new DataException(e);
        }
    }

    /**
     * Stores the language file with Java serialization as one row holding one byte-array parameter
     * in the Commands column.
     */
    public void insertIntoLanguageFile(ITableInfo<? extends IColumnInfo> tableName,
            ILanguageFile file) {
        try {
            IServerInfo serverInfo = connectionHandle.getServerInfo();

            ISQLInsertCommand command = getCommandFactory().getInsert();
            String[] colNames = new String[1];
            Object[][] values = new Object[1][];

            values[0] = new Object[1];

            colNames[0] = SQLUtility.toSQLColumn("Commands", serverInfo);

            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(file);
                // The flush pushes the stream's buffered data into bos so toByteArray holds the
                // whole object.
                oos.flush();

                values[0][0] = bos.toByteArray();
            } catch (IOException e) {
                throw new DBIException(e.toString(), e);
            }

            String insertCommand = command.create(tableName.getFullyQualifiedName(),
                    colNames, null);
            prepareExecuteAndClose(insertCommand, values);

        } catch (SQLException e) {
            throw new DataException(e);
        }
    }

    public ILanguageFile readLanguageTable(
            ITableInfo<? extends IColumnInfo> tableName) {
        // A one-element array holding null resolves to a null selection, so every row of the table
        // is read.
        ResultSet rs = read(tableName, null, true, new ISelection[]{null});
        try {
            // Only the first row is examined. It yields the deserialized object when it is an
            // ILanguageFile, and null otherwise or when the table is empty; the result set is
            // closed on every path.
            try {
                while (rs.next()) {
                    Object o = rs.getBytes(1);
                    if (o instanceof byte[]) {
                        ObjectInputStream ois = null;
                        try {
                            ois = new ObjectInputStream(new ByteArrayInputStream((byte[]) o));
                            Object retVal = ois.readObject();
                            if (retVal instanceof ILanguageFile) {
                                return (ILanguageFile) retVal;
                            }
                        } catch (IOException e) {
                            throw new DBIException(e.toString(), e);
                        } catch (ClassNotFoundException e) {
                            throw new DBIException(e.toString(), e);
                        } finally {
                            if (ois != null) {
                                try {
                                    ois.close();
                                } catch (IOException e) {
                                    throw new DBIException(e.toString(), e);
                                }
                            }
                        }
                    }
                    // Stops after the first row, so later rows are never read.
                    break;
                }

                return null;
            } finally {
                rs.close();
            }
        } catch (SQLException e) {
            throw new DBIException(e.toString(), e);
        }

    }

    /**
     * The SQL text is the key for prepare, execute and close alike. Each args entry is one
     * parameter row, and no args gives an empty array. The update counts from executeUpdate are
     * returned.
     */
    private int[] prepareExecuteAndClose(String query, Object[]... args) {
        connectionHandle.prepareQuery(query, ResultSet.CONCUR_UPDATABLE);
        int[] results = connectionHandle.executeUpdate(query, args);
        connectionHandle.closePreparedQuery(query);
        return results;
    }

    /**
     * Closes the prepared statement registered under this id; within this class statements are
     * registered under their SQL text.
     */
    public void close(String id) {
        connectionHandle.closePreparedQuery(id);
    }

}
