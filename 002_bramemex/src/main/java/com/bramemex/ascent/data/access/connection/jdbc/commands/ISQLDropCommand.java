/*
 * Adds a drop builder that takes a qualified table name.
 */
package com.bramemex.ascent.data.access.connection.jdbc.commands;

public interface ISQLDropCommand extends ISQLCommand {
	String create(String qualifiedTableName);
}
