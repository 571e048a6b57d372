package com.bramemex.ascent.parsing.procedure.commands.variable;

import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.procedure.commands.IArrayVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An array based variable.
 * 
 */
public class IArrayVariableImpl extends IVariableImpl implements IArrayVariable
{
    /**
     * List of indexes.
     */
    private final List<IExecutable> indexes;

    /**
     * Constructor initializing array variable.
     * 
     * @param aName
     *            name of the variable.
     * @param someIndexes
     *            variable indexes.
     */
    public IArrayVariableImpl(String aName, List<IExecutable> someIndexes)
    {
        super(aName);
        // A defensive, read-only copy: later changes to the caller's list do not show here, and
        // getIndexes cannot be used to change it. A null list throws.
        indexes = Collections.unmodifiableList(new ArrayList<IExecutable>(someIndexes));
    }

    /**
     * {@inheritDoc} 
     */
    public List<IExecutable> getIndexes()
    {
        // Read-only; any attempt to change it throws UnsupportedOperationException.
        return indexes;
    }
}
