/*
 * Declares how JDBC connections are obtained for a given attach information: as connection
 * handles, as a data source, or as a raw Connection that is later given back. It also exposes the
 * factory that builds server information.
 */
package com.bramemex.ascent.data.access.connection.jdbc;

import com.bramemex.ascent.data.access.connection.ConnectionException;
import com.bramemex.ascent.data.access.connection.IConnectionManager;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;

import java.sql.Connection;

import javax.sql.DataSource;

public interface IJDBCConnectionManager extends IConnectionManager<IJDBCAttachInformation> {
	IJDBCConnectionHandle getHandle(IJDBCAttachInformation attachInformation) throws ConnectionException;

	IServerInfoFactory getServerInfoFactory();

	DataSource getDataSource(IJDBCAttachInformation attachInfo) throws ConnectionException;

	/**
	 * Both this method and releaseConnection report failure with the checked ConnectionException.
	 */
	Connection resolveConnection(IJDBCAttachInformation aai) throws ConnectionException;

	void releaseConnection(Connection connection) throws ConnectionException;
}
