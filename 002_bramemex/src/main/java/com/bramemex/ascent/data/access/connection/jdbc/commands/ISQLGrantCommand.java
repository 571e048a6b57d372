/*
 * Adds a grant builder; JDBCCatalogAccessor.share passes it the fully qualified table name.
 */
package com.bramemex.ascent.data.access.connection.jdbc.commands;

public interface ISQLGrantCommand extends ISQLCommand {
	String createGrant(String tableName, String[] tablePermissions, String[] sharedWithUsers);
}
