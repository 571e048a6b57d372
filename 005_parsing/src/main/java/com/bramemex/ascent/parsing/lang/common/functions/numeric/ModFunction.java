/*
 * Computes the remainder of the first argument by the second, or by 1.0 when only one is given,
 * after the injected cast helper brings both to a common form. A Boolean is turned into a double
 * and the call repeats.
 */
package com.bramemex.ascent.parsing.lang.common.functions.numeric;

import com.bramemex.ascent.parsing.lang.common.calculator.ICastHelper;
import com.bramemex.ascent.parsing.lang.common.calculator.ValueHelper;
import com.bramemex.ascent.parsing.lang.common.functions.AbstractFunction;

import java.math.BigDecimal;

/**
 * arg1, (arg2) --> result Supported only numeric types: Boolean, Double,
 * BigDecimal. Other types result in null result.
 */
public class ModFunction extends AbstractFunction {
	private ICastHelper castHelper;

	@Override
	public Object call(Object... parameters) {
		// The modulus defaults to 1 when the second argument is omitted.
		Object n = 1.0;
		if (parameters.length == 2) {
			n = parameters[1];
		}

		// The branches below read casted[1] as the same type as casted[0], so the cast helper must
		// return a matching pair.
		Object[] casted = getCastHelper().cast(parameters[0], n);
		if (casted[0] instanceof Boolean) {
			return call(ValueHelper.booleanToDouble((Boolean) casted[0]), casted[1]);
		}
		if (casted[0] instanceof Double) {
			// Java's % keeps the dividend's sign: -7.0 % 3.0 is -1.0, and 5.25 % the default 1.0
			// is 0.25. A zero divisor gives NaN.
			return ((Double) casted[0]).doubleValue() % ((Double) casted[1]).doubleValue();
		}
		if (casted[0] instanceof BigDecimal) {
			// BigDecimal.remainder throws ArithmeticException when the divisor is zero.
			return ((BigDecimal) casted[0]).remainder(((BigDecimal) casted[1]));
		}
		return null;
	}

	@Override
	public int getMinParameterNumber() {
		return 1;
	}

	@Override
	public int getMaxParameterNumber() {
		return 2;
	}

	public ICastHelper getCastHelper() {
		return castHelper;
	}

	public void setCastHelper(ICastHelper castHelper) {
		this.castHelper = castHelper;
	}
}
