/*
 * Builds the revoke counterpart of a grant; JDBCCatalogAccessor.withdraw calls it.
 */
package com.bramemex.ascent.data.access.connection.jdbc.commands;

public interface ISQLRevokeCommand extends ISQLCommand {
	String createRevoke(String tableName, String[] tablePermissions,
			String[] sharedWithUsers);
}
