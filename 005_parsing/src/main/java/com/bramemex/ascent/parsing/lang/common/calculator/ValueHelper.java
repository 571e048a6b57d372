/*
 * Converts between booleans and numbers: true becomes 1.0, false 0.0, and any nonzero number reads
 * as true.
 */
package com.bramemex.ascent.parsing.lang.common.calculator;

public class ValueHelper {

	/**
	 * True gives 1.0, false gives 0.0.
	 */
	public static double booleanToDouble(boolean b) {
		return b ? 1 : 0;
	}

	public static boolean numberToBoolean(Number number) {
		return number.doubleValue() == 0. ? Boolean.FALSE : Boolean.TRUE;
	}

}
