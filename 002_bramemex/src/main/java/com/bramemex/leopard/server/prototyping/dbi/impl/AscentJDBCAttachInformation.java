package com.bramemex.leopard.server.prototyping.dbi.impl;

import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.JDBCAttachInformation;

/**
 * Attach information of the built-in AS data source, carrying the Ascent user id.
 */
public class AscentJDBCAttachInformation extends JDBCAttachInformation implements IAscentJDBCAttachInformation {
	private String ascentUserId;

	/**
	 * Both ids start as "AS". The inherited setters can still change them afterwards.
	 */
	public AscentJDBCAttachInformation() {
		setId("AS");
		setDatasourceId("AS");
	}

	@Override
	public String getAscentUserid() {
		return ascentUserId;
	}

	public void setAscentUserId(String ascentUserId) {
		this.ascentUserId = ascentUserId;
	}
}
