/*
 * Carries out PRINT. When printable items were added, each one is evaluated and written through
 * the print manager after locale-aware conversion. With no items, the rows of the open input
 * tables are dumped instead. Either way, one line break ends the output.
 */
package com.bramemex.ascent.parsing.runtime.procedure.commands.print;

import com.bramemex.ascent.data.access.DBIHandleID;
import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.ascent.data.access.IDBIDataHandle;
import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.IDBIRecord;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.environment.IPrintManager;
import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.datatypes.locale.ILocalizableManager;
import com.bramemex.ascent.parsing.procedure.commands.IPrintCommand;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;

import java.util.ArrayList;
import java.util.List;

public class IPrintCommandImpl implements IPrintCommand
{

    /**
     * Items are printed in the order they were added, and addPrintableItem skips nulls.
     */
    public final List<IExecutable> listPrintableItems = new ArrayList<>();

    private ILocalizableManager localizableManager;

    @Override
    public Object execute(IEnvironment environment) throws RuntimeException
    {
        if (listPrintableItems.size() > 0)
        {
            for (IExecutable printableItem : listPrintableItems)
            {
                Object object = printableItem.execute(environment);
                // No separator is written between items, so the converted values run together on
                // one line.
                environment.getPrintManager().print(convert(object,environment));
            }
        }
        else
        {
            printInTables(environment);
        }
    	environment.getPrintManager().println();
        return null;
    }

    private void printInTables(IEnvironment environment)
    {
        IDBI dbi = environment.getDBI();
        IPrintManager printManager = environment.getPrintManager();
        /*
         * Get the available data tables
         */
        for (int j = 1; j <= 6; j++)
        {
            IDBIHandle<?,?> inHandle = null;
            try
            {
                // Input slots are read in order from the first to the sixth; the first missing or
                // failing slot stops the scan, so later slots are never printed.
                inHandle = dbi.access(DBIHandleID.getInputDataTableID(j));
            }
            catch (DBIException e)
            {
                inHandle = null;
            }
            if (inHandle == null)
            {
                break;
            }
            // The column count fixes how many fields each record prints, and fields are read by
            // 1-based position from 1 to cols.length.
            IColumnInfo[] cols = inHandle.getColumnHandle().getColumns();
            IDBIDataHandle inDataHandle = inHandle.getDataHandle();
            IDBIRecord r;
            // A null from next() marks the end of the table's records.
            while ((r = inDataHandle.next()) != null)
            {
                for (int i = 1; i <= cols.length; i++)
                {
                    Object object = r.getObject(i);
                    printManager.print(convert(object,environment));
                    // Two tabs follow every field, including the last one, before each record's
                    // line break.
                    printManager.print("\t\t");
                }
                printManager.println();
            }
            // Only the data handle is released once its records are exhausted; the input handle
            // itself is not released here.
            inDataHandle.release();
        }
    }

    private Object convert(Object value,IEnvironment environment)
    {
        // The localizable manager has no null check, so it must be set before any value is
        // printed. The locale is taken from the environment on each call.
        return getLocalizableManager().toString(value,environment.getLocaleManager().getLocale());
    }

    public void addPrintableItem(IExecutable executable)
    {
        if (executable != null)
            listPrintableItems.add(executable);
    }

    @Override
    public ILocalizableManager getLocalizableManager()
    {
        return localizableManager;
    }

    @Override
    public void setLocalizableManager(ILocalizableManager localizableManager)
    {
        this.localizableManager = localizableManager;
    }

}
