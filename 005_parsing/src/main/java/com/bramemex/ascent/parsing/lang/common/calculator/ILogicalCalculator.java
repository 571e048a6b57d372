package com.bramemex.ascent.parsing.lang.common.calculator;

/**
 * Component with functionality to perform: logical operations over primitives and different types.
 */
public interface ILogicalCalculator
{
	/**
	 * Checks if values are equal: arg1 == arg2
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 == arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 == arg2)
	 * @return <b>true</b> if values are equal and <b>false</b> otherwise.
	 */
	public boolean equal(Object arg1, Object arg2);

	/**
	 * Checks if first value is less than second: arg1 < arg2
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 < arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 < arg2)
	 * @return <b>true</b> if first value is less than second and <b>false</b> otherwise.
	 */
	public boolean less(Object arg1, Object arg2);

	/**
	 * Checks if first value is greater than second: arg1 > arg2
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 > arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 > arg2)
	 * @return <b>true</b> if first value is greater than second and <b>false</b> otherwise.
	 */
	public boolean greater(Object arg1, Object arg2);

	/**
	 * Checks if both values are true: arg1 and arg2.<br>
	 * <br>
	 * Calls {@link #isTrue(Object)} for each argument.
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 and arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 and arg2)
	 * @return <b>true</b> if both values are true and <b>false</b> otherwise.
	 */
	public boolean and(Object arg1, Object arg2);

	/**
	 * Checks if any value is true: arg1 or arg2.<br>
	 * <br>
	 * Calls {@link #isTrue(Object)} for each argument.
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 or arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 or arg2)
	 * @return <b>true</b> if any value is true and <b>false</b> otherwise.
	 */
	public boolean or(Object arg1, Object arg2);

	/**
	 * Checks values xor: arg1 xor arg2.<br>
	 * <br>
	 * Calls {@link #isTrue(Object)} for each argument.
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 xor arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 xor arg2)
	 * @return <b>true</b> if both argument are differs and <b>false</b> if they equal.
	 */
	public boolean exclusive_or(Object arg1, Object arg2);

	/**
	 * Converts object to boolean implicitly.
	 * 
	 * @param arg
	 *            The argument to convert
	 * @return <b>true</b> if argument is true and <b>false</b> otherwise.
	 */
	public boolean isTrue(Object arg);
}
