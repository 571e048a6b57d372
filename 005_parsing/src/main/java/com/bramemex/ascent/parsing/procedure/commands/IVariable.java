package com.bramemex.ascent.parsing.procedure.commands;

/**
 * Variable descriptor.
 * 
 */
public interface IVariable
{
    /**
     * Get variable name.
     * 
     * @return variable name.
     */
    String getName();
}
