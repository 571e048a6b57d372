package com.bramemex.ascent.parsing.procedure.commands.common;

/**
 * Apply common interface for OUT and INSERT commands.
 * 
 */
public interface IReplaceable
{
    /**
     * Set if this command must be run in replace mode.
     * 
     * @param aValue
     *            true if replacing will be performed, false - otherwise
     */
    void setReplaceable(boolean aValue);

    /**
     * Return true is this command must be run in replace mode, false otherwise.
     * 
     * @return true is this command must be run in replace mode, false otherwise.
     */
    boolean isReplaceable();
}
