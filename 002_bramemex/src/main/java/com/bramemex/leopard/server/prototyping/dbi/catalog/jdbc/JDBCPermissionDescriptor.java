/*
 * Holds a table name, grantee users and permission strings, which JDBCCatalogAccessor.share and
 * withdraw turn into grant or revoke statements. The arrays are kept and returned as the same
 * references, so later changes made by the caller show through.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc;

import com.bramemex.ascent.data.access.catalog.IPermissionDescriptor;
import com.bramemex.ascent.parsing.util.tablename.TableName;

public class JDBCPermissionDescriptor implements IPermissionDescriptor {
	private TableName tableName;
	private String[] users;
	private String[] permissionStrings;

	public JDBCPermissionDescriptor(TableName tableName, String[] users, String[] permissionStrings) {
		this.tableName = tableName;
		this.users = users;
		this.permissionStrings = permissionStrings;
	}

	public TableName getTableName() {
		return tableName;
	}

	public String[] getPermissionStrings() {
		return permissionStrings;
	}

	public String[] getUsers() {
		return users;
	}
}
