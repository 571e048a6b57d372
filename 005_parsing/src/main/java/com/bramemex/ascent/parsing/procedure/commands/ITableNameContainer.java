package com.bramemex.ascent.parsing.procedure.commands;

import com.bramemex.ascent.parsing.util.tablename.TableName;

import java.util.Collection;

/**
 * Interface that defines a set of methods for working with list of table names
 * storage including converting collection of table names from/to array.
 * 
 */
public interface ITableNameContainer
{
    /**
     * Add a table name to the list of table names. Note: duplicate values for
     * table names are not allowed.
     * 
     * @param aName
     *            Name to add to collections.
     */
    void addTableName(TableName aName);

    /**
     * Add a group of table names.
     * 
     * @param someNames
     *            group of table names to add.
     */
    void addTableNames(Collection<TableName> someNames);

    /**
     * Remove single table name from the list of table names.
     * 
     * @param aName
     *            Name to remove if found.
     */
    boolean removeTableName(TableName aName);

    /**
     * Get the number of table names in this container.
     * 
     * @return number of table names.
     */
    int getTableNameCount();

    /**
     * Used to iterate though table names without risking the ability to modify
     * the inner structure. To this end it returns the Pairs clones.
     * 
     * @param anIndex
     *            Index of string to return.
     * 
     * @return Range with named as user sees it and actual name of table.
     */
    TableName getTableName(int anIndex);

    /**
     * Get an array (not a reference to the list) of table name Pairs.
     * 
     * @return an array of table names.
     */
    TableName[] getTableNames();
}
