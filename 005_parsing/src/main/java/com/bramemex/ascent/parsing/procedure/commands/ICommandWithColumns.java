package com.bramemex.ascent.parsing.procedure.commands;

import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.descriptor.ColumnDescriptor;

import java.util.List;
import java.util.Map;

/**
 * Common interface for all commands containing column descriptors.
 * 
 */
public interface ICommandWithColumns extends ICommand
{
    /**
     * Add Column Descriptor (without formula).
     * 
     * @param aColumnDescriptor
     *            The Column Descriptor.
     */
    void addColumn(ColumnDescriptor aColumnDescriptor);

    /**
     * Add Column Descriptor (with formula).
     * 
     * @param aColumnDescriptor
     *            The Column Descriptor.
     * @param aFormula
     *            Formula for that column.
     */
    void addColumn(ColumnDescriptor aColumnDescriptor,
        IExecutable aFormula);

    /**
     * Add column descriptors (without formula).
     * 
     * @param aColumnDescriptors
     *            The Column Descriptors.
     */
    void addColumns(List<ColumnDescriptor> aColumnDescriptors);

    /**
     * Add column descriptors (with formula).
     * 
     * @param aColumnDescriptors
     *            The Column Descriptors.
     * @param aFormula
     *            Formula for those columns.
     */
    void addColumns(List<ColumnDescriptor> aColumnDescriptors,
        IExecutable aFormula);

    /**
     * Get all column descriptors.
     * 
     * @return All the column descriptors.
     */
    Map<ColumnDescriptor, IExecutable> getColumns();
}
