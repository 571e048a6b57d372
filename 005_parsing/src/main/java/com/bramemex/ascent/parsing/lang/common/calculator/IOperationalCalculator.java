package com.bramemex.ascent.parsing.lang.common.calculator;

import com.bramemex.ascent.parsing.lang.common.IExecutable;

/**
 * The component which can perform any {@link CalculatorOperation} operations.
 */
public interface IOperationalCalculator
{
	/**
	 * Performs operation. This method calls appropriate arithmetic or logical calculator for
	 * performing {@link CalculatorOperation} operation.
	 * 
	 * @param ops
	 *            The operation to perform
	 * @param args
	 *            The arguments for operation
	 * @return The result which existed after {@link CalculatorOperation} operation
	 *         was performed.
	 */
	public IExecutable performOperation(CalculatorOperation ops, Object... args);
}
