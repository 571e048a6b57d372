/*
 * Hands out one shared instance per SQL statement kind, created once when the class loads, so
 * every call to a given getter returns the same object. Sharing works because the shown command
 * classes keep no instance fields and build each statement from their arguments alone. Subclasses
 * override single getters to swap in engine-specific builders, as the Derby factory does for
 * select and insert, while the rest stay shared.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCommandFactory;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCreateCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLDeleteCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLDropCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLGrantCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLInsertCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLRevokeCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLSelectCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLUpdateCommand;

/**
 * Provides shared generic SQL command instances.
 */
public class GenericSQLCommandFactory implements ISQLCommandFactory {

	/**
	 * These fields sit in the same package as the commands, which lets the factory call their
	 * protected and package-private constructors.
	 */
	private static final GenericDeleteCommand DELETE = new GenericDeleteCommand();

	private static final GenericInsertCommand INSERT = new GenericInsertCommand();

	private static final GenericUpdateCommand UPDATE = new GenericUpdateCommand();

	private static final GenericSelectCommand SELECT = new GenericSelectCommand();

	private static final GenericCreateCommand CREATE = new GenericCreateCommand();

	private static final GenericDropCommand DROP = new GenericDropCommand();

	private static final GenericGrantCommand GRANT = new GenericGrantCommand();

	private static final GenericRevokeCommand REVOKE = new GenericRevokeCommand();

	@Override
	public ISQLDeleteCommand getDelete() {
		return DELETE;
	}

	@Override
	public ISQLInsertCommand getInsert() {
		return INSERT;
	}

	@Override
	public ISQLUpdateCommand getUpdate() {
		return UPDATE;
	}

	@Override
	public ISQLSelectCommand getSelect() {
		// Returns the generic builder, which does not act on the readOnly flag.
		return SELECT;
	}

	@Override
	public ISQLCreateCommand getCreate() {
		return CREATE;
	}

	@Override
	public ISQLDropCommand getDrop() {
		return DROP;
	}

	@Override
	public ISQLGrantCommand getGrant() {
		return GRANT;
	}

	@Override
	public ISQLRevokeCommand getRevoke() {
		return REVOKE;
	}

}
