package com.bramemex.ascent.data.access.connection.jdbc;

import com.bramemex.ascent.data.access.connection.IConnectionHandle;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;

import java.sql.ResultSet;

/**
 * Handles are obtained from an IJDBCConnectionManager and bound to one attach information object;
 * callers in this package release them in a finally block once done.
 */
public interface IJDBCConnectionHandle extends IConnectionHandle<IJDBCAttachInformation> {
	/**
	 * Prepare a SQL string to be executed later with {@link #executeQuery(String, Object...)}
	 * @param sql the SQL string to prepare
	 * @param resultSetConcurrency the result set concurrency
	 * @return an ID to be used to be passed to {@link #executeQuery(String, Object...)} later on
	 */
	String prepareQuery(String sql, int resultSetConcurrency);
	/**
	 * Execute a SQL SELECT command
	 * @param preparedId the ID of the select statement previously returned by a call to {@link #prepareQuery(String, int)}
	 * @return a ResultSet instance containing the results of the query
	 */
	ResultSet executeQuery(String preparedId, Object... parameterValues);
	/**
	 * Execute a SQL DELETE command
	 * @param preparedSQLId the ID of the delete statement previously returned by a call to {@link #prepareQuery(String, int)}
	 * @return an array with the SQL counts of rows affected
	 */
	int[] executeDelete(String preparedSQLId, Object[]... parameterValues);
	/**
	 * Execute a SQL INSERT command
	 * @param preparedSQLId the ID of the insert statement previously returned by a call to {@link #prepareQuery(String, int)}
	 * @return an array with the SQL counts of rows affected
	 */
	int[] executeInsert(String preparedSQLId, Object[]... parameterValues);
	/**
	 * Execute a SQL UPDATE command
	 * @param preparedSQLId the ID of the update statement previously returned by a call to {@link #prepareQuery(String, int)}
	 * @return an array with the SQL counts of rows affected
	 */
	int[] executeUpdate(String preparedSQLId, Object[]... parameterValues);

	/**
	 * Closes a prepared SQL statement
	 * @param sql the prepared SQL statement to close
	 */
	void closePreparedQuery(String sql);
	/**
	 * Get the server information associated with this connection handle
	 * @see IServerInfo
	 */
	IServerInfo getServerInfo();
	/**
	 * Set the JDBC Connection manager for this connection handle.
	 * @param manager the JDBC connection manager
	 */
	void setManager(IJDBCConnectionManager manager);
	/**
	 * Set the JDBC Attach information object for this connection handle.
	 * @param attachInfo the JDBC Attach information object
	 */
	void setAttachInformation(IJDBCAttachInformation attachInfo);
}
