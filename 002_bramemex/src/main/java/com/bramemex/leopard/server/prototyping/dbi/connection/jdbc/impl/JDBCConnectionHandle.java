/*
 * Hands out prepared statements and runs queries for one attach, keeping a cache of statements
 * keyed by their SQL text, each paired with the connection it was prepared on. A caller must first
 * call prepareQuery and then pass the returned string to executeQuery, executeUpdate,
 * executeInsert or executeDelete, which look the statement up by that exact string.
 * closePreparedQuery and release close statements and give their connections back to the manager.
 * Server info is fetched once through the manager's factory and cached. After release, all methods
 * except release throw ConnectionException.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.impl;

import com.nortefen.as.client.core.utils.collection.Pair;
import com.bramemex.ascent.data.access.connection.ConnectionException;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionHandle;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionManager;
import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.data.DataException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class-level MANDATORY setting covers executeDelete, executeInsert, executeUpdate and
 * prepareQuery, so when called through a Spring transactional proxy they fail unless a transaction
 * is already active.
 */
@Transactional(propagation = Propagation.MANDATORY)
public class JDBCConnectionHandle implements IJDBCConnectionHandle {

    private IJDBCConnectionManager manager;
    private IJDBCAttachInformation info;
    private IServerInfo serverInfo; //server info - cached here
    /**
     * The key is the query text, which is also the id returned by prepareQuery and taken by
     * closePreparedQuery; pairing the connection with the statement lets closing hand back the
     * exact connection the statement was prepared on.
     */
    private Map<String, Pair<Connection, PreparedStatement>> preparedQueryCache = new HashMap<String, Pair<Connection, PreparedStatement>>();
    /**
     * Set only by release and never reset, so a released handle cannot be reused.
     */
    private boolean released;

    private void checkIfReleased() throws ConnectionException {
        if (released) {
            throw new ConnectionException("Handle is released");
        }
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void setManager(IJDBCConnectionManager manager) {
        checkIfReleased();
        this.manager = manager;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void release() {
        // The keys are copied to an array first because closePreparedQuery removes entries from
        // the map, and removing while iterating keySet would throw
        // ConcurrentModificationException.
        if (preparedQueryCache.size() > 0) {
            String[] preparedQueries = preparedQueryCache.keySet().toArray(new String[preparedQueryCache.size()]);
            for (String preparedQuery : preparedQueries) {
                closePreparedQuery(preparedQuery);
            }
        }
        // Cleared only after the loop, since closePreparedQuery needs the manager to release each
        // connection; a second release finds an empty cache and does nothing more.
        this.manager = null;
        this.serverInfo = null;
        this.released = true;
    }

    /**
     * Delete and insert share executeUpdate, so they get the same row batching and result counts.
     */
    @Override
    public int[] executeDelete(String query, Object[]... args) throws com.bramemex.leopard.server.prototyping.dbi.DBIException {
        return executeUpdate(query, args);
    }

    @Override
    public int[] executeInsert(String query, Object[]... args) throws com.bramemex.leopard.server.prototyping.dbi.DBIException {
        return executeUpdate(query, args);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public ResultSet executeQuery(String query, Object... args) throws com.bramemex.leopard.server.prototyping.dbi.DBIException {
        checkIfReleased();
        PreparedStatement stmt = getPreparedStatement(query);
        try {
            // With null or empty args nothing is bound, so values bound by an earlier call on this
            // cached statement stay in force.
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    System.out.println("Adding query argument: " + args[i]);
                    stmt.setObject(i + 1, args[i]);
                }
            }
            System.out.println("Executing query: " + query);
            if (!stmt.execute()) {
                return null;
            }
            return stmt.getResultSet();
        } catch (SQLException e) {
            throw new DataException(e);
        }
    }

    /**
     * Matching is by exact string, so a query that was never prepared, or was already closed,
     * raises DataException.
     */
    private PreparedStatement getPreparedStatement(String query) throws DataException {
        checkIfReleased();
        System.out.println("Locating query: " + query);
        Pair<Connection, PreparedStatement> p = preparedQueryCache.get(query);
        if (p == null) {
            System.out.println("Query not found: " + query);
            throw new DataException("Query not previously prepared: " + query);
        }
        return p.getElem2();
    }

    @Override
    public int[] executeUpdate(String query, Object[]... args) throws com.bramemex.leopard.server.prototyping.dbi.DBIException {
        checkIfReleased();
        PreparedStatement stmt = getPreparedStatement(query);
        try {
            // At least one slot, so the no-argument case below has room for its single count.
            int[] results = new int[Math.max(1, args.length)];
            int resultCount = 0;
            if (args.length == 0) {
                results[0] = stmt.executeUpdate();
                return results;
            }
            Connection con = stmt.getConnection();
            boolean supportsBatchUpdate = JdbcUtils.supportsBatchUpdates(con);
            for (Object[] row : args) {
                for (int i = 0; i < row.length; i++) {
                    // TYPE_UNKNOWN lets Spring choose the SQL type from the Java value, including
                    // for nulls.
                    StatementCreatorUtils.setParameterValue(stmt, i + 1, SqlTypeValue.TYPE_UNKNOWN, row[i]);
                }
                if (supportsBatchUpdate) {
                    stmt.addBatch();
                } else {
                    results[resultCount++] = stmt.executeUpdate();
                }
            }
            if (supportsBatchUpdate) {
                // Replaces the array with the driver's counts, one for each row added.
                results = stmt.executeBatch();
            }
            return results;
        } catch (SQLException e) {
            throw new DataException(e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public IServerInfo getServerInfo() {
        checkIfReleased();
        // Needs both manager and info to be set; the cached value is dropped by release.
        if (serverInfo == null) {
            serverInfo = manager.getServerInfoFactory().getServerInfo(manager, info);
        }
        return serverInfo;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void setAttachInformation(IJDBCAttachInformation info) {
        checkIfReleased();
        this.info = info;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public IJDBCAttachInformation getAttachInformation() {
        checkIfReleased();
        return info;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void closePreparedQuery(String queryId) {
        checkIfReleased();
        // remove returns null for an unknown or already-closed id, so closing it again does
        // nothing.
        Pair<Connection, PreparedStatement> p = preparedQueryCache.remove(queryId);
        if (p != null) {
            JdbcUtils.closeStatement(p.getElem2());

            //hand the statement's connection back to the manager
            manager.releaseConnection(p.getElem1());
        }
    }

    @Override
    public String prepareQuery(String query, int resultSetConcurrency) {
        checkIfReleased();
        if (preparedQueryCache.containsKey(query)) {
            return query;
        }
        //get connection to prepare statement on
        Connection c = manager.resolveConnection(info);
        if (c != null) {
            try {
                // Scrolling is always insensitive; the caller picks only the concurrency, such as
                // ResultSet.CONCUR_READ_ONLY.
                PreparedStatement stmt = c.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, resultSetConcurrency);
                preparedQueryCache.put(query, new Pair<Connection, PreparedStatement>(c, stmt));
                return query;
            } catch (SQLException e) {
                // The connection is handed back when preparing fails, because no cache entry will
                // exist to release it later.
                manager.releaseConnection(c);
                throw new DBIException(e);
            }
        }
        return null;
    }
}
