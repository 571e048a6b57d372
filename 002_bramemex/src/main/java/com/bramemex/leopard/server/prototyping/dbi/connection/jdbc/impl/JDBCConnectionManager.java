/*
 * Turns attach information into JDBC data sources and connections. The datasource id is looked up
 * as "jdbc/" plus the id through the configured DataSourceLookup, and the result is wrapped in a
 * UserCredentialsDataSourceAdapter cached per datasource id and username. resolveConnection gets
 * connections through Spring's DataSourceUtils, which joins any transaction-bound connection, and
 * records the source of each connection so releaseConnection can return it the same way. getHandle
 * builds a JDBCConnectionHandle wired back to this manager, whose statements then draw and return
 * connections here.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.impl;

import com.bramemex.ascent.data.access.connection.ConnectionException;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionHandle;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionManager;
import com.bramemex.ascent.data.access.connection.jdbc.IServerInfoFactory;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.datasource.UserCredentialsDataSourceAdapter;
import org.springframework.jdbc.datasource.lookup.DataSourceLookup;
import org.springframework.jdbc.datasource.lookup.DataSourceLookupFailureException;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class JDBCConnectionManager implements IJDBCConnectionManager, ApplicationContextAware {

    /**
     * <datasourceid<jdbcuserid<actualdatasource>>>
     */
    private Map<String, Map<String, UserCredentialsDataSourceAdapter>> dataSourceMap = new HashMap<String, Map<String, UserCredentialsDataSourceAdapter>>();
    /**
     * Data source per connection, looked up when releasing a connection
     */
    private Map<Connection, DataSource> conDsMap = new HashMap<Connection, DataSource>();
    /**
     * factory for server information to specified data source
     */
    private IServerInfoFactory serverInfofactory;
    /**
     * datasource lookup strategy
     */
    private DataSourceLookup dataSourceLookup;
    private ApplicationContext context;

    /**
     * The factory is exposed to handles through getServerInfoFactory.
     */
    public JDBCConnectionManager(IServerInfoFactory serverInfofactory) {
        this.serverInfofactory = serverInfofactory;
    }

    @Override
    public IServerInfoFactory getServerInfoFactory() {
        return serverInfofactory;
    }

    @Override
    public IJDBCConnectionHandle getHandle(IJDBCAttachInformation info) {
        // Returns null when the data source cannot be found, so callers must check the result.
        if (!canHandle(info)) {
            return null;
        }
        IJDBCConnectionHandle handle = new JDBCConnectionHandle();
        // The handle gets this manager, so connections for its statements are taken from and
        // returned to this instance.
        handle.setManager(this);
        handle.setAttachInformation(info);
        return handle;
    }

    @Override
    public DataSource getDataSource(IJDBCAttachInformation info) {
        String dataSource = info.getDatasourceId();
        String userid = info.getUsername();
        String password = info.getPassword();

        // Two-level cache: id "sales" with user "reader" looks up "jdbc/sales" once and stores the
        // adapter under sales then reader; later calls with the same pair reuse it.
        Map<String, UserCredentialsDataSourceAdapter> adapterMap = dataSourceMap.get(dataSource);
        if (adapterMap == null) {
            adapterMap = new HashMap<String, UserCredentialsDataSourceAdapter>();
            dataSourceMap.put(dataSource, adapterMap);
        }
        UserCredentialsDataSourceAdapter adapter = adapterMap.get(userid);
        if (adapter == null) {
            DataSource ds = getDataSourceLookup().getDataSource("jdbc/" + dataSource);
            //wrap the target data source so connections use the given user credentials
            adapter = new UserCredentialsDataSourceAdapter();
            adapter.setTargetDataSource(ds);
            adapterMap.put(userid, adapter);
        }
        // Credentials are written on every call, so the adapter holds those of the most recent
        // call for that id and user.
        adapter.setUsername(userid);
        adapter.setPassword(password);

        return adapter;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public Connection resolveConnection(IJDBCAttachInformation info) {
        try {
            DataSource ds = getDataSource(info);
            // DataSourceUtils returns the connection bound to the current transaction if there is
            // one, and reports failures as DataAccessException, which is wrapped here.
            Connection c = DataSourceUtils.getConnection(ds);
            // Remembering the data source lets releaseConnection pass it back, so a
            // transaction-bound connection is left open rather than closed.
            conDsMap.put(c, ds);
            return c;
        } catch (DataAccessException e) {
            throw new ConnectionException(e);
        }
    }

    @Override
    public void releaseConnection(Connection c) {
        DataSource ds = conDsMap.get(c);
        // A connection not recorded here gets a null data source, in which case DataSourceUtils
        // simply closes it.
        DataSourceUtils.releaseConnection(c, ds);
    }

    /**
     * Sets lookup strategy to resolve the datasources
     *
     * @param dataSourceLookup
     */
    public void setDataSourceLookup(DataSourceLookup dataSourceLookup) {
        // Must be set before getDataSource, resolveConnection or canHandle are used.
        this.dataSourceLookup = dataSourceLookup;
    }

    public DataSourceLookup getDataSourceLookup() {
        return dataSourceLookup;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;
    }

    @Override
    public boolean canHandle(IJDBCAttachInformation info) {
        try {
            // The looked-up source is discarded; only whether the lookup throws
            // DataSourceLookupFailureException decides the answer, and other exceptions propagate.
            this.getDataSourceLookup().getDataSource("jdbc/" + info.getDatasourceId());
            return true;
        } catch (DataSourceLookupFailureException e) {
            return false;
        }
    }
}
