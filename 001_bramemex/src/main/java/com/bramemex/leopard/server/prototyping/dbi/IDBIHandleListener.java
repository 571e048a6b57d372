package com.bramemex.leopard.server.prototyping.dbi;

import java.util.EventListener;

public interface IDBIHandleListener extends EventListener {

    /**
     * Called after a handle has been released.
     */
    void handleReleased(DBIHandleEvent event);
    
    /**
     * 
     * @param event
     * @return true if the handle ID change is accepted, otherwise false. If false is returned the handle ID won't be changed
     */
    boolean handleIDChanged(DBIHandleEvent event);
}
