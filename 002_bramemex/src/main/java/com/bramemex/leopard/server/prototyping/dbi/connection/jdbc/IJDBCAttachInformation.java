package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc;

import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;

/**
 * Attach information for JDBC connections.
 */
public interface IJDBCAttachInformation extends IAttachInformation {

	/**
	 * Provides default transaction isolation level
	 * on attach.
	 *
	 * @return default transaction isolation level.
	 */
	int getTransactionIsolationLevel();
}
