package com.bramemex.ascent.parsing.lang.common.calculator;

/**
 * This is helper interface to cast explicitly, implicitly and convert classes of objects to
 * appropriate one.
 */
public interface ICastHelper
{
	/**
	 * Cast 2 objects to the most acceptable.
	 * 
	 * @param obj1
	 *            The first object
	 * @param obj2
	 *            The second object
	 * @return An array with 2 elements: The first object and The second object. Both will have the
	 *         most appropriate type.
	 */
	public Object[] cast(Object obj1, Object obj2);
}
