package com.bramemex.ascent.parsing.procedure.commands;

import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.datatypes.locale.ILocalizableManager;

/**
 * IPrintCommand interface declaring operations for PrintCommand related
 * classes. Used to produce a formatted value for output into the default output
 * device.
 * 
 */
public interface IPrintCommand extends ICommand
{
    /**
     * Add a new print off item to the print list of this command. Whether this
     * is a string, variable, number we don't care at this level. It will
     * eventually convert everything to a string.
     * 
     * @param anItem
     *            The Executable to be added to the print list of this command.
     */
    void addPrintableItem(IExecutable anItem);

    ILocalizableManager getLocalizableManager();

    void setLocalizableManager(ILocalizableManager aLocalizableManager);
}
