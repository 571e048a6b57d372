package com.bramemex.ascent.parsing.procedure.commands;

import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.descriptor.DataTypeDescriptor;

import java.util.List;

/**
 * DefineCommand specifies the data type of one or more variables
 * 
 */
public interface IDefineCommand extends ICommand
{
    /**
     * Alter an environment by defining (declaring) a new variable into
     * it.
     * 
     * @return null.
     */
    Object execute(IEnvironment anEnvironment) throws RuntimeException;

    /**
     * Get the variable being declared.
     * 
     * @return Variable being declared.
     */
    IExecutable getVariable();

    /**
     * Get the data type of variable to be declared.
     * 
     * @return Data Type of the variable.
     */
    DataTypeDescriptor getDataType();

    /**
     * Get all subscripts for variable to be declared.
     * 
     * @return List of subscripts.
     */
    List<IExecutable> getSubscripts();

    /**
     * Set the variable to be declared.
     * 
     * @param aVar
     *            execuable that resolves to a symbol.
     */
    void setVariable(IExecutable aVar);

    /**
     * Set the data type of the variable being defined.
     * 
     * @param aDataType
     *            type
     */
    void setDataType(DataTypeDescriptor aDataType);

    /**
     * Set the subscripts to be applied to the variable being defined.
     * 
     * @param aSubscripts
     *            subscripts of the variable.
     */
    void setSubscripts(List<IExecutable> aSubscripts);
}
