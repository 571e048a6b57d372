package com.bramemex.ascent.data.access.test.util;

import java.util.UUID;

/**
 * A random globally unique id, given by toString().
 */
public class RandomGUID {
	/**
	 * Fixed at construction, so one instance always prints the same upper-case UUID.
	 */
	private final String value = UUID.randomUUID().toString().toUpperCase();

	@Override
	public String toString() {
		return value;
	}
}
