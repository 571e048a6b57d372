/*
 * Gives one builder for each SQL command kind: delete, insert, update, select, create, drop, grant
 * and revoke.
 */
package com.bramemex.ascent.data.access.connection.jdbc.commands;

public interface ISQLCommandFactory {
	ISQLDeleteCommand getDelete();
	ISQLInsertCommand getInsert();
	ISQLUpdateCommand getUpdate();
	ISQLSelectCommand getSelect();
	ISQLCreateCommand getCreate();
	ISQLDropCommand getDrop();
	ISQLGrantCommand getGrant();
	ISQLRevokeCommand getRevoke();
}
