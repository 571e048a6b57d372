/*
 * Pairs a TableName with a shared flag as an IAscentPermissionDescriptor; both come from the
 * constructor, are stored as given and are only read back through the two getters.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog;

import com.bramemex.ascent.data.access.catalog.ascent.IAscentPermissionDescriptor;
import com.bramemex.ascent.parsing.util.tablename.TableName;

public class AscentTablePermissionDescriptor implements IAscentPermissionDescriptor {

	private TableName tableName;
	private boolean shared;
	
	public AscentTablePermissionDescriptor(TableName tableName,boolean shared) {
		this.tableName = tableName;
		this.shared = shared;
	}
	/**
	 * @return the tableName
	 */
	public TableName getTableName() {
		return tableName;
	}

	public boolean isShared() {
		return shared;
	}
}
