package com.bramemex.ascent.parsing.lang.common.calculator;

/**
 * Component with functionality to perform operations over primitives and different types with
 * result of similar type as this with more precise value.
 */
public interface IArithmeticCalculator
{
	/**
	 * Addition : arg1 + arg2
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 + arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 + arg2)
	 * @return The result of addition (arg1 + arg2)
	 */
	public Object add(Object arg1, Object arg2);

	/**
	 * Subtraction (minus) : arg1 - arg2
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 - arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 - arg2)
	 * @return The result of subtraction (arg1 - arg2)
	 */
	public Object subtract(Object arg1, Object arg2);

	/**
	 * Multiplication : arg1 * arg2
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 * arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 * arg2)
	 * @return The result of multiplication (arg1 * arg2)
	 */
	public Object multiply(Object arg1, Object arg2);

	/**
	 * Division : arg1 / arg2
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 / arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 / arg2)
	 * @return The result of division (arg1 / arg2)
	 */
	public Object divide(Object arg1, Object arg2);

	/**
	 * Exponentiation : arg1 ^ arg2
	 * 
	 * @param arg1
	 *            The first argument for operation (arg1 ^ arg2)
	 * @param arg2
	 *            The second argument for operation (arg1 ^ arg2)
	 * @return The result of exponentiation (arg1 ^ arg2)
	 */
	public Object exponentiate(Object arg1, Object arg2);

	/**
	 * Negation : -arg
	 * 
	 * @param arg
	 *            The argument to negate
	 * @return The negated value (-arg)
	 */
	public Object negate(Object arg);
}
