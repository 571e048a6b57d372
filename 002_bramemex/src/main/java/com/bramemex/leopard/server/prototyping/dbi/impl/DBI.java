/*
 * Keeps a registry of open data handles keyed by caller-chosen IDs and builds new ones from a
 * table name. The table-name prefix picks attach information, either the AS datasource or a
 * registered entry. The first connection manager that can handle that information supplies a
 * connection, and the injected factories turn it into data, catalog and selection accessors that
 * the handle factory wraps into a handle. Each new handle is opened with the requested access
 * mode, stored in the map and given this object as listener, so release and ID-change events keep
 * the map in step. The factories, connection managers and environment must be set before any
 * access, because lookups read these fields directly.
 */
package com.bramemex.leopard.server.prototyping.dbi.impl;

import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.ascent.data.access.IDBIHandle;
import com.bramemex.ascent.data.access.IDBIHandleBase;
import com.bramemex.ascent.data.access.IDBIHandleFactory;
import com.bramemex.ascent.data.access.IDBILanguageHandle;
import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ICatalogAccessorFactory;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.IOwner;
import com.bramemex.ascent.data.access.catalog.IPermissionDescriptor;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.ascent.IAppCodeOwner;
import com.bramemex.ascent.data.access.catalog.ascent.IApplicationCode;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentCatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentColumnInfo;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentPermissionDescriptor;
import com.bramemex.ascent.data.access.catalog.ascent.IAscentTableInfo;
import com.bramemex.ascent.data.access.connection.IConnectionHandle;
import com.bramemex.ascent.data.access.connection.IConnectionManager;
import com.bramemex.ascent.data.access.data.IDataAccessor;
import com.bramemex.ascent.data.access.data.IDataAccessorFactory;
import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.AccessMode;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.DBIHandleEvent;
import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.IDBIHandleListener;
import com.bramemex.leopard.server.prototyping.dbi.data.jdbc.JDBCDataAccessor;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBI<C extends IColumnInfo, T extends ITableInfo<C>, O extends IOwner, P extends IPermissionDescriptor>
        implements IDBI, IDBIHandleListener {
    /**
     * Open handles by handle ID. Regular and language handles share this map, so an ID can belong
     * to only one of them at a time. Entries are removed on release events and re-keyed on
     * ID-change events.
     */
    private Map<String, IDBIHandleBase<C, T>> handleMap = new HashMap<String, IDBIHandleBase<C, T>>();
    private IDBIHandleFactory<C, T, O, P> handleFactory;
    private IDataAccessorFactory<JDBCDataAccessor> dataAccessorFactory;
    private ICatalogAccessorFactory<C, T, O, P> catalogAccessorFactory;
    /**
     * Checked in array order, and the first manager whose canHandle accepts the attach information
     * is used.
     */
    private IConnectionManager[] connectionManagers;
    private IEnvironment environment;
    /**
     * Registered attach information keyed by its getId value. The AS datasource is not stored
     * here; it is built on demand.
     */
    private Map<String, IAttachInformation> attachInformationMap = new HashMap<String, IAttachInformation>();

    /**
     * @param connectionManagers
     *            the connectionManagers to set
     */
    public void setConnectionManagers(IConnectionManager[] connectionManagers) {
        this.connectionManagers = connectionManagers;
    }

    /**
     * @return the dataAccessorFactory
     */
    public IDataAccessorFactory<JDBCDataAccessor> getDataAccessorFactory() {
        return dataAccessorFactory;
    }

    /**
     * @return the catalogAccessorFactory
     */
    private ICatalogAccessorFactory<C, T, O, P> getCatalogAccessorFactory() {
        return catalogAccessorFactory;
    }

    /**
     * @param catalogAccessorFactory
     *            the catalogAccessorFactory to set
     */
    public void setCatalogAccessorFactory(ICatalogAccessorFactory<C, T, O, P> catalogAccessorFactory) {
        this.catalogAccessorFactory = catalogAccessorFactory;
    }

    /**
     * @param handleFactory
     *            the handleFactory to set
     */
    public void setHandleFactory(IDBIHandleFactory<C, T, O, P> handleFactory) {
        this.handleFactory = handleFactory;
    }

    /**
     * Looks up a handle that is already open and never creates one. Throws when the ID is unknown
     * or when it belongs to a language handle.
     */
    public IDBIHandle access(String handleID) throws DBIException {
        if (handleMap.containsKey(handleID)) {
            IDBIHandleBase retVal = handleMap.get(handleID);

            if (retVal instanceof IDBIHandle) {
                return (IDBIHandle) retVal;
            }

            // handle type is incorrect
            throw new DBIException("Invalid file type");
        }

        throw new DBIException("No such handleID: " + handleID);
    }

    /**
     * Counterpart of access(String) for language handles: it fails when the ID is unknown or maps
     * to a regular handle.
     */
    public IDBILanguageHandle accessLanguage(String handleID) throws DBIException {
        if (handleMap.containsKey(handleID)) {
            IDBIHandleBase retVal = handleMap.get(handleID);
            if (retVal instanceof IDBILanguageHandle) {
                return (IDBILanguageHandle) retVal;
            }
            // handle type is incorrect
            throw new DBIException("Invalid file type");
        }
        throw new DBIException("No such handleID: " + handleID);

    }

    /**
     * Opens a new regular handle. The duplicate check comes first, so an ID already in use is
     * rejected before any connection is obtained.
     */
    public IDBIHandle access(String handleID, TableName fileID, AccessMode mode) throws DBIException {
        if (handleMap.containsKey(handleID)) {
            throw new DBIException("Duplicate handle with id:" + handleID);
        }

        IDBIHandle handle = getHandle(handleID, fileID, IDBIHandle.class);
        
        // The access mode is applied before registration, so if access throws, the handle never
        // enters the map and no listener is attached.
        handle.access(mode);

        handleMap.put(handleID, handle);

        // Registering this object as listener lets handleReleased and handleIDChanged keep
        // handleMap consistent with the handle's own ID.
        handle.addHandleListener(this);

        Log log = LogFactory.getLog(getClass().getName());
        log.info("Created handle for id: " + handleID + " and file: " + fileID.toString());
        
        return handle;
    }

    /**
     * Requires the environment to be set. The logon user name becomes the user id of the AS attach
     * information.
     */
    private String getUserID() {
        return getEnvironment().getLogonContext().getUserName();
    }

    /**
     * @return the handleFactory
     * @throws DBIException
     */
    private IDBIHandleFactory<C, T, O, P> getHandleFactory() throws DBIException {
        return handleFactory;
    }

    @Override
    public void handleReleased(DBIHandleEvent e) {
        // Removes the entry by the ID reported by the event's handle. If the map held a different
        // object under that ID, that object is still removed and only a message is printed.
        System.out.println("Received released event for: " + e.getHandle().getID());
        IDBIHandleBase h = handleMap.remove(e.getHandle().getID());
        if (h != e.getHandle()) {
            System.out.println("Handle in map not valid");
        }
    }

    @Override
    public boolean handleIDChanged(DBIHandleEvent e) {
        // Re-keys the entry only when the object under the old ID is the event source. Otherwise
        // it returns false, so the caller knows the map was not updated.
        if (handleMap.get(e.getOldValue()).equals(e.getSource())) {
            handleMap.put((String) e.getNewValue(), handleMap.remove(e.getOldValue()));

            return true;
        }

        return false;
    }


    /**
     * Return the current environment for this DBI instance
     * 
     * @return
     */
    public IEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(IEnvironment environment) {
        this.environment = environment;
    }

    /**
     * Builds fresh AS attach information on every call, carrying the current logon user, instead
     * of caching it.
     */
    private IAttachInformation getASAttachInformation() {
        AscentJDBCAttachInformation attachInfo = new AscentJDBCAttachInformation();
        attachInfo.setAscentUserId(getUserID());
        return attachInfo;
    }
    
    
    /*
     * (non-Javadoc)
     * @see com.bramemex.ascent.data.access.IDBI#getCatalogAccessor(java.lang.String)
     */
    @Override
    public ICatalogAccessor<C, T, O, P> getCatalogAccessor(String dataSourceId) {
        IAttachInformation info = null; 
        // Null, empty, or "AS" in any letter case selects the AS datasource. Any other id must
        // have been registered through addAttachInformation. For example, "as" gives AS info,
        // while an unregistered "SALES" throws DBIException.
        if (dataSourceId == null || dataSourceId.length() <= 0 || dataSourceId.equalsIgnoreCase("AS")) {
            info = getASAttachInformation();
        } else {
            info = getAttachInformation(dataSourceId);
            if (info == null) {
                throw new DBIException("Unknown database identifier: " + dataSourceId);
            }
        }

        return getCatalogAccessorFactory().getCatalogAccessor(getConnectionManager(info), info);
    }
    

    @SuppressWarnings("unchecked")
	@Override
    public <AC extends IAscentColumnInfo, AT extends IAscentTableInfo<AC>, A extends IApplicationCode<AT>, AO extends IAppCodeOwner<A>, AP extends IAscentPermissionDescriptor>
            IAscentCatalogAccessor<AC, AT, A, AO, AP> getAscentCatalogAccessor() {
        // The cast relies on the catalog accessor factory returning an Ascent catalog accessor for
        // AS attach information.
        return (IAscentCatalogAccessor) getCatalogAccessor("AS");
    }


    /**
     * Returns null when no manager accepts the info, and getHandle turns that into a DBIException.
     */
    public IConnectionManager getConnectionManager(IAttachInformation info) {
        for (IConnectionManager c : connectionManagers) {
            if (c.canHandle(info)) {
                return c;
            }
        }

        return null;
    }

    @SuppressWarnings({ "deprecation", "unchecked" })
    private <H extends IDBIHandleBase> H getHandle(String handleID, TableName fileID, Class<H> handleClass)
            throws DBIException {
        System.out.println(new Date().toString() + " Accessing: " + handleID);
        IAttachInformation info = null;
        // The table-name prefix names the datasource under the same rules as getCatalogAccessor:
        // blank or AS means the AS datasource.
        String tablePrefix = fileID.getTableNamePrefix();

        if (tablePrefix == null || tablePrefix.length() <= 0 || tablePrefix.equalsIgnoreCase("AS")) {
            info = getASAttachInformation();
        } else {
            info = getAttachInformation(tablePrefix);
            if (info == null) {
                throw new DBIException("Unknown database identifier: " + tablePrefix);
            }
        }

        // For the AS datasource, a table name without an application code gets a default one. Only
        // in that case is a missing user id filled from the attach information; a table name that
        // already has an app code keeps its user id as is. The passed TableName is modified in
        // place.
        if (info.getDatasourceId().equals("AS")) {
            if (fileID.getAppCode() == null || fileID.getAppCode().length() == 0) {
                fileID.setAppCode("LERN");

                if (fileID.getUserId() == null || fileID.getUserId().length() == 0) {
                    fileID.setUserId(info.getUsername());
                }
            }
        }

        IConnectionManager manager = getConnectionManager(info);
        if (manager == null) {
            throw new DBIException("Datasource cannot be accessed");
        }

        IConnectionHandle conHandle = manager.getHandle(info);

        // The connection handle, data accessor, catalog accessor and selection factory are all
        // built from the same attach information and manager.
        IDataAccessor dataAccessor = dataAccessorFactory.getDataAccessor(conHandle);
        ICatalogAccessor<C, T, O, P> catalogAccessor = catalogAccessorFactory.getCatalogAccessor(manager, info);
        ISelectionFactory selectionFactory = dataAccessorFactory.getSelectionFactory(conHandle);

        IDBIHandleBase<C, T> handle = null;
        // Exactly IDBIHandle.class yields a regular handle that receives the selection factory.
        // Any other class yields a language handle, which takes no selection factory.
        if (handleClass.equals(IDBIHandle.class)) {
            handle = getHandleFactory().getHandle(handleID, fileID, conHandle, dataAccessor, catalogAccessor,
                    selectionFactory);
        } else {
            handle = getHandleFactory()
                    .getLanguageHandle(handleID, fileID, conHandle, dataAccessor, catalogAccessor);
        }

        // The handle factory returns null for connection or accessor types it does not support.
        if (handle == null) {
            throw new DBIException("Cannot create handle for arguments");
        }

        // Unchecked cast: callers pass the interface class that matches the branch taken above.
        return (H) handle;
    }

    /**
     * @param dataAccessorFactory
     *            the dataAccessorFactory to set
     */
    public void setDataAccessorFactory(IDataAccessorFactory<JDBCDataAccessor> dataAccessorFactory) {
        this.dataAccessorFactory = dataAccessorFactory;
    }

    @Override
    public void addAttachInformation(IAttachInformation information) {
        // Keyed by getId, so adding information whose id already exists replaces the earlier
        // entry.
        attachInformationMap.put(information.getId(), information);
    }

    /**
     * @return the attachInformation
     */
    @Override
    public IAttachInformation[] getAttachInformation() {
        // Returns a new array of the registered entries in HashMap iteration order. The AS
        // information is not included.
        return attachInformationMap.values().toArray(new IAttachInformation[attachInformationMap.size()]);
    }

    @Override
    public IAttachInformation getAttachInformation(String id) {
        // id must not be null. "AS" in any case returns newly built AS info, so an entry
        // registered under the id "AS" is never returned here.
        if (id.equalsIgnoreCase("AS")) {
            return getASAttachInformation();
        }

        return attachInformationMap.get(id);
    }

    @Override
    public void removeAttachInformation(IAttachInformation information) {
        // Removal uses only the id, so the stored entry with that id is removed even if it is a
        // different object.
        attachInformationMap.remove(information.getId());
    }

    /**
     * Follows the same steps as access(String, TableName, AccessMode), but creates a language
     * handle and writes no log entry.
     */
    @Override
    public IDBILanguageHandle<IColumnInfo, ITableInfo<IColumnInfo>> accessLanguageHandle(String handleID,
            TableName fileID, AccessMode mode) throws DBIException {
        if (handleMap.containsKey(handleID)) {
            throw new DBIException("Duplicate handle with id:" + handleID);
        }

        IDBILanguageHandle handle = getHandle(handleID, fileID, IDBILanguageHandle.class);
        
        handle.access(mode);

        handleMap.put(handleID, handle);

        handle.addHandleListener(this);

        return handle;

    }
}
