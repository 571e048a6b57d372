/*
 * Contract for turning a numeric string into a Number.
 */
package com.bramemex.ascent.parsing.lang.common.calculator.converting;

public interface IValueConverter
{
	public Number convertNumber(String node);
}
