package com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc;

import com.bramemex.ascent.data.access.catalog.ITableOwner;
import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Implementation of Ascent contract for an owner (schema)
 * for JDBC
 *
 */
public class JDBCOwnerInfo implements ITableOwner<JDBCTableInfo> {
	private String name;
	private IServerInfo serverInfo;

	public JDBCOwnerInfo(IServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Fetches the tables from the server on every call, under the current name, which is null
	 * until setName. The list is fixed-size because Arrays.asList wraps the array.
	 */
	@Override
	public List<JDBCTableInfo> getTables() {
		return Arrays.asList(serverInfo.getTables(name));
	}
}
