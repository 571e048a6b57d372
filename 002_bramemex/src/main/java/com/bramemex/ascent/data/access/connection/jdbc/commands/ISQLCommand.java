/*
 * The base command type, which fills a SQL template with the given parameters.
 */
package com.bramemex.ascent.data.access.connection.jdbc.commands;

public interface ISQLCommand {
	public String create(String template, Object... parameters);
}
