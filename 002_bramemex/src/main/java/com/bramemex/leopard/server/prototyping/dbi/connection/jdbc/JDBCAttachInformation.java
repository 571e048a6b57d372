package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc;

/**
 * Attach information for a JDBC data source, filled by its setters.
 */
public class JDBCAttachInformation implements IJDBCAttachInformation {
	/**
	 * All fields stay null, and the isolation level stays 0, until their setters run.
	 */
	private String id;
	private String datasourceId;
	private String userName;
	private String password;
	private int transactionIsolationLevel;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getDatasourceId() {
		return datasourceId;
	}

	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}

	@Override
	public String getUsername() {
		return userName;
	}

	/**
	 * The setter is named setUserName but the getter getUsername; both use this one field.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public int getTransactionIsolationLevel() {
		return transactionIsolationLevel;
	}

	public void setTransactionIsolationLevel(int transactionIsolationLevel) {
		this.transactionIsolationLevel = transactionIsolationLevel;
	}
}
