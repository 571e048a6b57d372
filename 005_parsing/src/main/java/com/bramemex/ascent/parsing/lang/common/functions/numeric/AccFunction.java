/*
 * Sums any number of arguments from left to right through the injected calculator's arithmetic
 * add. The calculator must be set before call.
 */
package com.bramemex.ascent.parsing.lang.common.functions.numeric;

import com.bramemex.ascent.parsing.lang.common.calculator.ICalculator;
import com.bramemex.ascent.parsing.lang.common.functions.AbstractFunction;

/**
 * (arg1, arg2,...) --> result, the sum of all arguments.
 */
public class AccFunction extends AbstractFunction {

	private ICalculator calculator;

	@Override
	public Object call(Object... parameters) {
		// The first argument seeds the sum, so a single argument comes back unchanged, and (1.0,
		// 2.0, 3.0) becomes add(add(1.0, 2.0), 3.0).
		Object sum = parameters[0];
		for (int i = 1; i < parameters.length; i++) {
			Object number = parameters[i];
			sum = getCalculator().getArithmeticCalculator().add(sum, number);
		}
		return sum;
	}

	@Override
	public int getMinParameterNumber() {
		return 1;
	}

	@Override
	public int getMaxParameterNumber() {
		return UNBOUND;
	}

	public ICalculator getCalculator() {
		return calculator;
	}

	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
	}
}
