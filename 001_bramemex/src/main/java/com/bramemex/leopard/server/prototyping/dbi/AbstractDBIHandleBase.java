/*
 * Implements a table handle bound to one table name, connection handle, data accessor and catalog
 * accessor. access() resolves the table's catalog entry and records the access mode.
 * getTableInformation and link work only while an access is in place. doRelease clears that state,
 * and release also releases the connection and then notifies registered listeners. Those listeners
 * are also asked before exchangeHandleID changes the handle ID, and any one of them can refuse.
 */
package com.bramemex.leopard.server.prototyping.dbi;

import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.IDBIHandleBase;
import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;
import com.bramemex.ascent.data.access.connection.IConnectionHandle;
import com.bramemex.ascent.data.access.data.IDataAccessor;
import com.bramemex.ascent.parsing.util.tablename.TableName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * C is the column-info type and T the table-info type handled by the catalog accessor.
 */
public abstract class AbstractDBIHandleBase <C extends IColumnInfo, T extends ITableInfo<C>>
implements IDBIHandleBase <C, T>
{
	
	private String handleID;
	private TableName fileDescriptor;
	private IConnectionHandle <? extends IAttachInformation> conHandle;
	private IDataAccessor dataAccessor;
	private ICatalogAccessor <C, T, ?, ?> catalogAccessor;
	private IDBIHandle <? extends IColumnInfo, ? extends ITableInfo <?>> linkedHandle;
	/**
	 * Null means the handle is not accessed; checkAccesMode relies on this.
	 */
	private AccessMode accessMode;
	/**
	 * Stays null until the first listener is added, and both fire methods skip notification while
	 * it is null.
	 */
	private List <IDBIHandleListener> releaseListenerList;
	/**
	 * Resolved by access() and reset to null by doRelease(), so it is only meaningful while
	 * accessMode is set.
	 */
	private T table;
	
	
	
	public AbstractDBIHandleBase(String handleID,
								 TableName fileDescriptor,
								 IConnectionHandle <? extends IAttachInformation> conHandle,
								 IDataAccessor dataAccessor,
								 ICatalogAccessor <C, T, ?, ?> catalogAccessor)
	{
		this.handleID = handleID;
		this.fileDescriptor = fileDescriptor;
		this.conHandle = conHandle;
		this.dataAccessor = dataAccessor;
		this.catalogAccessor = catalogAccessor;
	}
	
	
	@Override
	public void access(AccessMode accessMode) throws DBIException
	{
		switch(accessMode)
		{
			case OUTPUT:
			{
				ICatalogAccessor <C, T, ?, ?> ca = getCatalogAccessor();
				// OUTPUT reuses the catalog's existing entry when there is one and only creates a
				// new one when the lookup returns null.
				table = ca.getTable(getFileID());
				if (table == null)
				{
					table = ca.newTableInfo(getFileID());
					// Only an Ascent catalog accessor gets the new entry registered; with any
					// other accessor the new table info exists only in this handle.
					if (ca instanceof IAscentCatalogAccessor)
					{
						((IAscentCatalogAccessor)ca).addTableToCatalog((IAscentTableInfo)table);
					}
				}
				break;
			}
			case UPDATE:
			// INPUT and UPDATE both require the table to exist already; neither creates one.
			case INPUT:
			{
				table = getCatalogAccessor().getTable(getFileID());
				if (table == null)
				{
					throw new DBIException("File not found: " + getFileID());
				}
				break;
			}
		}
		// Set after the lookup, so a failed INPUT or UPDATE access leaves the handle unaccessed.
		this.accessMode = accessMode;
	}

	@Override
	public synchronized void addHandleListener(IDBIHandleListener listener)
	{
		// The method is synchronized, so two threads adding the first listeners cannot each create
		// a separate list and lose one.
		if (releaseListenerList == null)
		{
			releaseListenerList = Collections.synchronizedList(new ArrayList<IDBIHandleListener>());
		}
		releaseListenerList.add(listener);
	}

	@Override
	public boolean exchangeHandleID(String newID) throws DBIException
	{
		// With no listeners registered the change is always accepted, since
		// fireHandleIDChangedEvent returns true.
		if (fireHandleIDChangedEvent(newID))
		{
			handleID = newID;
			return true;
		}
		return false;
	}

	@Override
	public AccessMode getAccessMode()
	{
		return accessMode;
	}

	@Override
	public ICatalogAccessor <C, T, ?, ?> getCatalogAccessor()
	{
		return catalogAccessor;
	}

	@Override
	public IConnectionHandle <? extends IAttachInformation> getConnectionHandle()
	{
		return conHandle;
	}

	@Override
	public IDataAccessor getDataAccessor()
	{
		return dataAccessor;
	}

	@Override
	public TableName getFileID()
	{
		return fileDescriptor;
	}

	@Override
	public String getID()
	{
		return handleID;
	}

	@Override
	public IDBIHandle<? extends IColumnInfo, ? extends ITableInfo<?>> getLinkedHandle()
	{
		return linkedHandle;
	}

	@Override
	public T getTableInformation() throws DBIException
	{
		// Throws if access() has not succeeded or the handle has since been released or switched.
		checkAccesMode();
		return table;
	}

	@Override
	public void link(IDBIHandle<? extends IColumnInfo, ? extends ITableInfo<?>> sourceHandle) throws DBIException
	{
		checkAccesMode();
		// The link is stored before the metadata copy, so it stays in place even if the copy below
		// throws.
		linkedHandle = sourceHandle;
		
		if (catalogAccessor instanceof IAscentCatalogAccessor)
		{
			// For Ascent catalogs, the linked table's comment, and its title when it is also
			// Ascent, are copied onto this table and saved through updateTable.
			ITableInfo <?> fi = linkedHandle.getTableInformation();
			if (table instanceof IAscentTableInfo)
			{
				IAscentTableInfo<?> info = ((IAscentTableInfo<?>)table);
				info.setComment(fi.getComment());
				if (fi instanceof IAscentTableInfo)
				{
					info.setTitle(((IAscentTableInfo<?>)fi).getTitle());
				}
				((IAscentCatalogAccessor)catalogAccessor).updateTable((IAscentTableInfo)table);
			}
		}
	}


	@Override
	public void release(ReleaseOption... options) throws DBIException
	{
		System.out.println("JDBCDBIHandle.release() called");
		// Local state is cleared first, then the connection is released, and listeners are
		// notified last, so they see a handle with no access mode.
		doRelease();
		getConnectionHandle().release();
		System.out.println("doRelease succeeded");
		fireHandleReleaseEvent();
		System.out.println("event firing complete");
	}

	@Override
	public void removeHandleListener(IDBIHandleListener listener)
	{
		if (releaseListenerList != null)
		{
			releaseListenerList.remove(listener);
		}
	}

	@Override
	public void switchAccessMode(AccessMode accessMode) throws DBIException
	{
		// Unlike release(), the connection is kept; only the access mode and table are reset
		// before access() runs again.
		doRelease();
		access(accessMode);
	}
	
	/**
	 * Used as the guard for operations that need a prior successful access().
	 */
	protected void checkAccesMode()
	{
		if (accessMode == null)
		{
			throw new DBIException("Access not allowed");
		}
	}
	
	protected void doRelease()
	{
		// Both fields are cleared together, keeping the rule that table is set only while
		// accessMode is set.
		accessMode = null;
		table = null;
	}
	
	private void fireHandleReleaseEvent()
	{
		DBIHandleEvent event = new DBIHandleEvent(DBIHandleEvent.DBIHandleEventType.RELEASED, this);
		if (releaseListenerList != null)
		{
			System.out.println("FireHandleReleaseEvent listener list not null");
			// Held for the whole loop, so a listener that adds or removes listeners on this handle
			// from another thread waits until the loop ends; a copy is iterated, so a listener may
			// remove itself.
			synchronized (releaseListenerList)
			{
				for (IDBIHandleListener listener : new ArrayList<IDBIHandleListener>(releaseListenerList))
				{
					System.out.println("Firing release event");
					listener.handleReleased(event);
				}
			}
		}
	}
	
	private boolean fireHandleIDChangedEvent(String newID)
	{
		// The event carries the current ID and the proposed one; handleID is only replaced after
		// every listener accepts.
		DBIHandleEvent event = new DBIHandleEvent(DBIHandleEvent.DBIHandleEventType.HANDLE_ID_CHANGED, this, handleID, newID);
		if (releaseListenerList != null)
		{
			System.out.println("fireHandleIDChangedEvent listener list not null");
			synchronized (releaseListenerList)
			{
				for (IDBIHandleListener listener : new ArrayList<IDBIHandleListener>(releaseListenerList))
				{
					System.out.println("Firing handle ID changed event");
					// any listener can veto the change
					if (!listener.handleIDChanged(event))
					{
						// Listeners after the refusing one are not asked, and listeners before it
						// have already received the change event although the ID stays unchanged.
						return false;
					}
					
				}
			}
		}
		
		return true;
	}
	

}
