package com.bramemex.ascent.parsing.procedure.commands.common;

import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.procedure.commands.ITableNameContainer;
import com.bramemex.ascent.parsing.util.tablename.TableName;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Common code and functionality for commands which use table names - such as
 * 'IN', 'OUT', etc.
 * 
 */
public abstract class ITableNameBasedCommandBase implements IExecutable, ITableNameContainer
{

    /**
     * Identifies the table name change event.
     */
    public static final String TABLE_NAMES_CHANGES = "TABLE_NAMES_CHANGES";

    /**
     * List where all of this command's table names are stored.
     */
    private final List<TableName> tableNames = new ArrayList<TableName>();

    /**
     * Collection of all of the command's table name property change listeners.
     */
    private final List<PropertyChangeListener> tableNamePropertyChangeListeners = new ArrayList<PropertyChangeListener>();

    /**
     * Add a group of table names. Adds all the table names from the provided
     * collection NOTE: Duplicates are allowed.
     * 
     * @param someNames
     *            group of table names to add.
     */
    public void addTableNames(Collection<TableName> someNames)
    {
        // Unlike addTableName, no duplicate check and no cloning: the given objects are stored as
        // they are and can later be changed from outside. The event fires only if the list
        // actually changed, so an empty collection fires nothing. A null collection throws.
        if (tableNames.addAll(someNames))
        {
            fireTableNameCollectionEvent(TABLE_NAMES_CHANGES);
        }
    }

    /**
     * Add a table name to the list of table names. NOTE: Duplicates are not
     * allowed and won't be added.
     * 
     * @param aTableName
     *            Name to add to collections.
     */
    public void addTableName(TableName aTableName)
    {
        // Duplicates are found by equals, so an equal name already stored makes this call do
        // nothing and fire no event.
        if (tableNames.contains(aTableName))
        {
            return;
        }
        // A clone is stored so later changes to the caller's object do not reach this list.
        tableNames.add((TableName) aTableName.clone());
        fireTableNameCollectionEvent(TABLE_NAMES_CHANGES);
    }

    /**
     * Get the table name at the specified position in this list.
     * 
     * @param anIndex
     *            Index of string to return.
     * 
     * @return Range with original and actual values.
     */
    public TableName getTableName(int anIndex)
    {
        // always return a clone so no one can accidentally modify structure
        return (TableName) tableNames.get(anIndex).clone();
    }

    /**
     * Get the number of table names in this container.
     * 
     * @return number of table names.
     */
    public int getTableNameCount()
    {
        return tableNames.size();
    }

    /**
     * Remove single table name from the list of table names.
     * 
     * @param aName
     *            Name to remove if found.
     *            
     * @return Returns true if there was such a table name & it has been removed
     */
    public boolean removeTableName(TableName aName)
    {
        // Removes only the first equal entry; others added through addTableNames stay.
        boolean tableNameRemoved = tableNames.remove(aName);
        
        // Listeners hear only about real changes, never about a missing name.
        if ( tableNameRemoved )
        {
            fireTableNameCollectionEvent(TABLE_NAMES_CHANGES);
        }
        
        return tableNameRemoved; 
    }

    /**
     * Get an array (not a reference to the list) of table names.
     * 
     * @return an array of table names.
     */
    public TableName[] getTableNames()
    {
        // we should return a copy of whole structure
        TableName[] result = tableNames.toArray(new TableName[tableNames.size()]);

        // Each entry is cloned as well, so callers can change neither the list nor the stored
        // names.
        for (int i = 0; i < result.length; ++i)
        {
            // make copy of each
            result[i] = (TableName) result[i].clone();
        }
        return result;
    }

    /**
     * Register a listener notified when the table name collection changes.
     * 
     * @param listener
     *            listener to add.
     */
    public void addTableNameCollectionListener(PropertyChangeListener listener)
    {
        // The same listener can be added twice and will then be told twice per change.
        this.tableNamePropertyChangeListeners.add(listener);
    }

    /**
     * Unregister a table name collection listener.
     * 
     * @param listener
     *            listener to remove.
     */
    public void removeTableNameCollectionListener(PropertyChangeListener listener)
    {
        this.tableNamePropertyChangeListeners.remove(listener);
    }

    /**
     * Old and new values are null, so listeners learn only that the list changed and must read the
     * state again.
     */
    private void fireTableNameCollectionEvent(String aPropertyName)
    {
        // iterate over a copy so listeners may modify the listener list
        PropertyChangeListener[] listeners = this.tableNamePropertyChangeListeners
            .toArray(new PropertyChangeListener[this.tableNamePropertyChangeListeners.size()]);
        for (PropertyChangeListener propertyChangeListener : listeners)
        {
            // A listener that throws stops the others from being told, and the exception goes to
            // the caller that changed the list.
            propertyChangeListener.propertyChange(new PropertyChangeEvent(this, aPropertyName, null,
                null));
        }
    }
}
