/*
 * Builds the IServerInfo for one server from its connection manager and attach information.
 */
package com.bramemex.ascent.data.access.connection.jdbc;

import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;

public interface IServerInfoFactory {
	IServerInfo getServerInfo(IJDBCConnectionManager manager, IJDBCAttachInformation attachInfo);
}
