package com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc;

import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionHandle;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionManager;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLGrantCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLRevokeCommand;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.catalog.CatalogException;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * Catalog access backed by a JDBC connection; owner objects are cached per accessor instance.
 */
@Transactional
public class JDBCCatalogAccessor implements
		ICatalogAccessor<JDBCColumnInfo, JDBCTableInfo, JDBCOwnerInfo, JDBCPermissionDescriptor> {
	private IJDBCConnectionManager manager;
	private IJDBCAttachInformation attachInfo;
	/**
	 * Created lazily by getOwner and never cleared, so an owner name is resolved once per
	 * accessor.
	 */
	private Map<String, JDBCOwnerInfo> ownerMap;

	public JDBCCatalogAccessor(IJDBCConnectionManager manager, IJDBCAttachInformation attachInfo) {
		this.manager = manager;
		this.attachInfo = attachInfo;
	}

	private IJDBCConnectionHandle getConHandle() {
		return manager.getHandle(attachInfo);
	}

	/**
	 * Search a table with the specified name
	 * @param tableName qualified table name
	 * @return table information
	 */
	@Override
	public JDBCTableInfo getTable(TableName tableName) throws CatalogException {
		// A name without an owner is looked up under the default owner.
		String userId = tableName.getUserId();
		if (userId == null || userId.length() == 0)
			userId = getDefaultOwner().getName();

		IJDBCConnectionHandle handle = null;
		try {
			handle = getConHandle();
			// The handle is released in finally, so it is returned even when the lookup throws.
			TableName ownedName = (TableName) tableName.clone();
			ownedName.setUserId(userId);
			return handle.getServerInfo().getTableInfo(ownedName);
		} finally {
			if (handle != null)
				handle.release();
		}
	}

	/**
	 * Return the columns for table
	 * @param table
	 * @return collection of columns
	 */
	@Override
	public List<JDBCColumnInfo> getColumns(JDBCTableInfo table) {
		IJDBCConnectionHandle handle = null;
		try {
			handle = getConHandle();
			// The returned list is fixed-size, so callers cannot add or remove columns.
			return Arrays.asList(handle.getServerInfo().getColumns(table));
		} finally {
			if (handle != null)
				handle.release();
		}
	}
	
	@Override
	public JDBCColumnInfo newColumnInfo() {
		return new JDBCColumnInfo();
	}

	@Override
	public JDBCTableInfo newTableInfo(TableName tableName) {
		// Owner resolution below falls back to the connecting user when the table name carries no
		// owner.
		IJDBCConnectionHandle handle = getConHandle();
		JDBCTableInfo info = new JDBCTableInfo(handle.getServerInfo());
		handle.release();
		info.setTableName(tableName.getTableName());

		JDBCOwnerInfo owner = null;
		String ownerStr = tableName.getUserId();
		if (ownerStr != null && ownerStr.length() != 0)
			owner = getOwner(ownerStr);
		else
			owner = getDefaultOwner();
		info.setOwner(owner);
		return info;
	}

	@Override
	public List<JDBCTableInfo> getTables(JDBCOwnerInfo owner) {
		return null;
	}

	public List<JDBCOwnerInfo> getOwners() {
		return null;
	}

	@Override
	public JDBCOwnerInfo getOwner(String name) {
		// The map is not synchronized, so concurrent callers may create duplicate owner entries.
		if (ownerMap == null) {
			ownerMap = new HashMap<String, JDBCOwnerInfo>();

		}
		JDBCOwnerInfo info = ownerMap.get(name);
		if (info == null) {
			IJDBCConnectionHandle handle = getConHandle();
			info = new JDBCOwnerInfo(handle.getServerInfo());
			handle.release();
			info.setName(name);
			ownerMap.put(name, info);
		}
		return info;
	}

	@Override
	public JDBCOwnerInfo getDefaultOwner() {
		// The default owner is the user name from the attach information.
		return getOwner(attachInfo.getUsername());
	}

	/**
	 * Return whether the user can access the specified table for read-only
	 * access
	 * @param user
	 *            This is not -yet- checked for validity
	 * @param table
	 * @return if user can access the table
	 */
	@Override
	public boolean canRead(String user, JDBCTableInfo table) {
		// If no owner specified, then no check done...
		if (table.getOwner() == null || table.getOwner().getName().length() == 0)
			return true;

		// A table owner is always allowed access without a catalog query.
		if (table.getOwner().getName().equals(user))
			return true;
		IJDBCConnectionHandle handle = null;
		try {
			handle = getConHandle();
			return handle.getServerInfo().canAccess(user, table);
		} finally {
			if (handle != null)
				handle.release();
		}
	}

	/**
	 * Return whether the user can access the specified table for write access
	 * @param user
	 *            This is not -yet- checked for validity
	 * @param table
	 * @return if user can access the table
	 */
	@Override
	public boolean canWrite(String user, JDBCTableInfo table) {
		// Write permission follows the same rule as read permission.
		return canRead(user, table);
	}

	@Override
	public void share(JDBCPermissionDescriptor descriptor) {
		IJDBCConnectionHandle handle = null;
		try {
			handle = getConHandle();
			ISQLGrantCommand grant = handle.getServerInfo().getSQLCommandFactory().getGrant();
			// The table is looked up so that the grant names it fully qualified as owner.table.
			String grantStr = grant.createGrant(getTable(descriptor.getTableName()).getFullyQualifiedName(), descriptor
					.getPermissionStrings(), descriptor.getUsers());
			handle.executeUpdate(grantStr);
		} finally {
			if (handle != null)
				handle.release();
		}
	}

	@Override
	public void withdraw(JDBCPermissionDescriptor descriptor) {
		IJDBCConnectionHandle handle = null;
		try {
			handle = getConHandle();
			ISQLRevokeCommand revoke = handle.getServerInfo().getSQLCommandFactory().getRevoke();
			// Builds REVOKE from the same descriptor fields share uses, so withdraw reverses
			// share.
			String revokeStr = revoke.createRevoke(getTable(descriptor.getTableName()).getFullyQualifiedName(),
					descriptor.getPermissionStrings(), descriptor.getUsers());
			handle.executeUpdate(revokeStr);
		} finally {
			if (handle != null)
				handle.release();
		}
	}

}
