package com.bramemex.ascent.parsing.procedure.commands;

import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.lang.common.IExecutable;

/**
 * Command assigning a value to a variable.
 * 
 */
public interface ILetCommand extends ICommand
{
    /**
     * Execute IExecutable AssignmentStatement.
     * 
     * @param ENV
     *            Context of execution.
     * @return Last object generated.
     */
    Object execute(IEnvironment ENV) throws RuntimeException;

    /**
     * Retrieves the variable name for this let statement.
     * 
     * @return The statement variable name
     */
    IExecutable getAssignable();

    /**
     * Set the variable used to define a scope instance.
     * 
     * @param aVar
     *            Variable to set instance.
     */
    void setAssignable(IExecutable aVar);

    /**
     * Return the value to be assigned to the variable.
     * 
     * @return value to be assigned to the variable.
     */
    IExecutable getValueToSet();

    /**
     * Set the value to be assigned to the variable.
     * 
     * @param aValue
     *            executable that reduces to the value.
     */
    void setValueToSet(IExecutable aValue);
}
