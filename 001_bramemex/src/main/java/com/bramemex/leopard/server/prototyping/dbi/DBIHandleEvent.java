/*
 * Carries a notice about a handle to its listeners. The handle itself is the event source, and
 * getHandle casts it back. The type says whether the handle was released or its ID changed. Only
 * the four-argument constructor fills the old and new values, for changes such as an ID change.
 * Events made with the two-argument constructor return null for both.
 */
package com.bramemex.leopard.server.prototyping.dbi;

import com.bramemex.ascent.data.access.IDBIHandleBase;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;

import java.util.EventObject;

public class DBIHandleEvent extends EventObject {

    /**
     * Generated serial version ID
     */
    private static final long serialVersionUID = 1L;
    
    public enum DBIHandleEventType {
        HANDLE_ID_CHANGED,
        RELEASED
    }
    
    private DBIHandleEventType type;
    
    /**
     * Value before the change; null unless the four-argument constructor supplied it.
     */
    private Object oldValue;
    
    private Object newValue;
    
    public DBIHandleEvent(DBIHandleEventType type, IDBIHandleBase<? extends IColumnInfo, ? extends ITableInfo<?>> source) {
        super(source);
        this.type = type;
    }
    
    public DBIHandleEvent(DBIHandleEventType type, IDBIHandleBase<? extends IColumnInfo, ? extends ITableInfo<?>> source, Object oldValue, Object newValue) {
        super(source);
        this.type = type;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
    
    public IDBIHandleBase<? extends IColumnInfo, ? extends ITableInfo<?>> getHandle() {
        return (IDBIHandleBase<? extends IColumnInfo, ? extends ITableInfo<?>>)getSource();
    }
    
    public DBIHandleEventType getType() {
        return type;
    }
    
    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
