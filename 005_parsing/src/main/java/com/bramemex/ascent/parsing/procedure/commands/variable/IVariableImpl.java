package com.bramemex.ascent.parsing.procedure.commands.variable;

import com.bramemex.ascent.parsing.procedure.commands.IVariable;

/**
 * Variable implementation.
 * 
 */
public class IVariableImpl implements IVariable
{
    /**
     * Variable name.
     */
    private final String name;

    /**
     * Constructor initializing variable.
     * 
     * @param aName
     *            variable name.
     */
    public IVariableImpl(String aName)
    {
        // The name is kept as given, null included, and never changes.
        name = aName;
    }

    /**
     * {@inheritDoc} 
     */
    public String getName()
    {
        return name;
    }
}
