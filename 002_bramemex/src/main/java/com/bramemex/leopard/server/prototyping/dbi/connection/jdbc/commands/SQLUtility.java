package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands;

import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;

import java.sql.SQLException;

/**
 * Helpers to quote SQL literals and identifiers.
 */
public class SQLUtility {

	/**
	 * Numbers go out as plain text with no quotes. Every other value is quoted through its
	 * toString(), so a null non-number value throws NullPointerException.
	 */
	public static String toSQLString(Object value, IServerInfo info) throws SQLException {
		if (value instanceof Number) {
			return String.valueOf(value);
		}

		StringBuilder builder = new StringBuilder();

		// A single space as delimiter means the server has no string quoting, so the value is
		// written unquoted.
		String quoteStr = info.getStringDelimiter();
		if (!quoteStr.equals(" ")) {
			// delimiters inside the value are doubled so they stay part of the literal
			builder.append(value.toString().replace(quoteStr, quoteStr + quoteStr));
			builder.insert(0, quoteStr);
			builder.append(quoteStr);
		} else {
			builder.append(value.toString());
		}

		return builder.toString();
	}

	/**
	 * Same quoting scheme as toSQLString, but it uses the identifier quote string. For example a"b
	 * with quote " becomes "a""b".
	 */
	public static String toSQLColumn(String value, IServerInfo info) throws SQLException {
		StringBuilder builder = new StringBuilder();

		String quoteStr = info.getIdentifierQuoteString();
		if (!quoteStr.equals(" ")) {
			// quote characters inside the identifier are doubled
			builder.append(value.toString().replace(quoteStr, quoteStr + quoteStr));
			builder.insert(0, quoteStr);
			builder.append(quoteStr);
		} else {
			builder.append(value.toString());
		}

		return builder.toString();
	}

}
