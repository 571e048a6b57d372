/*
 * Opens the tables named by an IN command. Input slots one to six that hold a table other than the
 * first named one are released. Then one input handle is opened per table name, in slots numbered
 * from one, and each table's column list is checked against the first table's. The command returns
 * null, and its effect is the set of handles left open in the environment's DBI.
 */
package com.bramemex.ascent.parsing.runtime.procedure.commands.in;

import com.bramemex.ascent.data.access.DBIHandleID;
import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.procedure.commands.IInCommand;
import com.bramemex.ascent.parsing.procedure.commands.common.ITableNameBasedCommandBase;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.AccessMode;
import com.bramemex.leopard.server.prototyping.dbi.ColumnAccessMode;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;

/**
 * IN command implementation
 */
public class IInCommandImpl extends ITableNameBasedCommandBase implements IInCommand
{

    private void releaseExistingInHandle(IEnvironment environment)
    {
        // Handles whose file ID matches the first table name are not released here.
        for (int handleNumber = 1; handleNumber <= 6; handleNumber++)
        {
            IDBIHandle<?,?> inHandle = null;
            try
            {
                inHandle = environment.getDBI().access(DBIHandleID.getInputDataTableID(handleNumber));
            }
            catch (DBIException e)
            {
                // A slot that cannot be accessed is only reported and then skipped.
                e.printStackTrace();
            }
            if (inHandle != null && !inHandle.getFileID().equals(getTableName(0)))
            {// Release existing inHandle
                System.out.println("Releasing inHandle");
                inHandle.release();
                inHandle = null;
            }
        }
    }

    private boolean compareColumnStructures(IColumnInfo[] toCompare, IColumnInfo[] other)
    {
        if (other.length != toCompare.length)
        {
            return false;
        }
        for (int i = 0; i < toCompare.length; i++)
        {
            // Types are compared by position, and column names play no part, so tables with the
            // same type sequence but different names pass.
            if (toCompare[i].getDataType() != other[i].getDataType())
            {// only data types are compared
                return false;
            }
        }
        return true;
    }

    @Override
    public Object execute(IEnvironment environment) throws RuntimeException
    {
        IDBI dbi = environment.getDBI();
        if (dbi == null)
        {
            return null;
        }
        releaseExistingInHandle(environment);
        // Create inHandle
        int i = getTableNameCount();
        IDBIHandle<?,?>[] inHandles = new IDBIHandle<?,?>[i];
        i = 0;
        for (TableName t : getTableNames())
        {
            // The array index i++ is evaluated before the right-hand side, so the slot ID receives
            // the already incremented value: table 0 goes to slot 1, table 1 to slot 2, and so on.
            inHandles[i++] = dbi.access(DBIHandleID.getInputDataTableID(i), t, AccessMode.INPUT);
        }
        // Column structures comparison
        IColumnInfo[] toCompare = inHandles[0].getColumnHandle().access(ColumnAccessMode.LOAD).getColumns();
        // The first table's columns are the reference, and inHandles[0] is read unconditionally,
        // so at least one table name is required. A mismatch throws and leaves the handles already
        // opened in place.
        for (i = 1; i < inHandles.length; i++)
        {
            IColumnInfo[] other = inHandles[i].getColumnHandle().access(ColumnAccessMode.LOAD).getColumns();
            if (!compareColumnStructures(toCompare, other))
            {
                throw new RuntimeException("Column structures incompatible");
            }
        }
        // Return
        return null;
    }

}
