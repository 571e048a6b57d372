/*
 * Builds the IExecutable for an operation; ICalculatorImpl passes itself in as the calculator.
 */
package com.bramemex.ascent.parsing.lang.common.calculator;

import com.bramemex.ascent.parsing.lang.common.IExecutable;

public interface IOperationalCalculatorHelper
{
	public IExecutable performOperation(ICalculator cal, CalculatorOperation operation,
			Object... args);
}
