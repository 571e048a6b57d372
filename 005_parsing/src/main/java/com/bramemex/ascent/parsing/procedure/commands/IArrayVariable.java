package com.bramemex.ascent.parsing.procedure.commands;

import com.bramemex.ascent.parsing.lang.common.IExecutable;

import java.util.List;

/**
 * Variable addressed by a list of indexes.
 */
public interface IArrayVariable extends IVariable
{
    /**
     * Indexes are in order, one executable per dimension.
     */
    List<IExecutable> getIndexes();
}
