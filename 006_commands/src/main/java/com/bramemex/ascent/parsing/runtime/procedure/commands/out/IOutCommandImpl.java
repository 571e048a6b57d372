/*
 * Binds output slot one of the environment's DBI to the first table name of the OUT command. A
 * handle already in that slot is kept when it is for the same table and released otherwise. A new
 * output handle is opened when the slot is empty, and its Ascent table information is marked as a
 * DATA table. A listener on the table-name collection keeps the replaceable flag in step with
 * whether the last table name is a REPLACE option.
 */
package com.bramemex.ascent.parsing.runtime.procedure.commands.out;

import com.bramemex.ascent.data.access.DBIHandleID;
import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.catalog.TableType;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.procedure.commands.IOutCommand;
import com.bramemex.ascent.parsing.procedure.commands.common.ITableNameBasedCommandBase;
import com.bramemex.ascent.parsing.procedure.parser.ParserUtils;
import com.bramemex.leopard.server.prototyping.dbi.AccessMode;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * OUT command implementation
 */
public class IOutCommandImpl extends ITableNameBasedCommandBase implements IOutCommand
{

    /**
     * Replace can be specified or not
     */
    private boolean replaceable = false;

    public IOutCommandImpl()
    {
        // Field initializers run before the constructor body, so the listener field is already set
        // when it is registered here.
        addTableNameCollectionListener(tableNameCollectionListener);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Object execute(IEnvironment environment) throws RuntimeException
    {
        IDBI dbi = environment.getDBI();
        IDBIHandle outHandle = null;
        if (dbi == null)
        {
            return null;
        }
        // OUT format processing
        try
        {
            // A lookup failure is printed and treated as an empty slot, so the code below
            // allocates a fresh handle.
            outHandle = dbi.access(DBIHandleID.getOutputDataTableID(1));
        }
        catch (DBIException e)
        {
            // OK, out handle has not been found... don't care
            e.printStackTrace();
        }
        System.out.println("OUTHandle: " + outHandle);
        // Check if outHandle is already allocated
        if (outHandle != null && !outHandle.getFileID().equals(getTableName(0)))
        {// Release existing outHandle
            System.out.println("Releasing outHandle");
            outHandle.release();
            outHandle = null;
        }
        // An existing handle for the same table reaches this point unchanged and is not marked as
        // DATA again.
        if (outHandle == null)
        {
            // Allocate output outHandle
            outHandle = dbi.access(DBIHandleID.getOutputDataTableID(1), getTableName(0), AccessMode.OUTPUT);
            if (outHandle.getTableInformation() instanceof IAscentTableInfo)
            {
                ((IAscentTableInfo) outHandle.getTableInformation()).setTableType(TableType.DATA);
            }
        }
        return null;
    }

    @Override
    public void setReplaceable(boolean replaceable)
    {
        this.replaceable = replaceable;
    }

    @Override
    public boolean isReplaceable()
    {
        return replaceable;
    }
    
    private final PropertyChangeListener tableNameCollectionListener = new PropertyChangeListener() {
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Only the TABLE_NAMES_CHANGES property triggers a recheck, and other events are
			// ignored.
			if (evt.getPropertyName().equals("TABLE_NAMES_CHANGES")) {
				checkReplaceOption();
			}
			
		}
	};
	
	private void checkReplaceOption(){
		if (isTheLastTableNameReplace()){
			setReplaceable(true);
		}
		else{
			setReplaceable(false);
		}
	}

	public boolean isTheLastTableNameReplace(){
		return ParserUtils.isTheLastTableNameReplace(this);
	}

}
