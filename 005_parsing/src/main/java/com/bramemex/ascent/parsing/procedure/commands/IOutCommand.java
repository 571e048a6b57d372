package com.bramemex.ascent.parsing.procedure.commands;

import com.bramemex.ascent.parsing.procedure.commands.common.IReplaceable;

/**
 * Interface declaring operations for OUTCommand related classes.
 */
public interface IOutCommand extends ICommand, ITableNameContainer, IReplaceable
{
    /**
     * Redeclared from IReplaceable; holds for the whole command, while isTheLastTableNameReplace
     * looks only at the last table name.
     */
    @Override
    boolean isReplaceable();

    /**
     * Checks if the last table name in 'out' command is replaceable.
     * 
     * @return true is last table name is set for replace mode
     */
    boolean isTheLastTableNameReplace();
}
