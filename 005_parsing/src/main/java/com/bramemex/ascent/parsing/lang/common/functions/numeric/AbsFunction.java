package com.bramemex.ascent.parsing.lang.common.functions.numeric;

import com.bramemex.ascent.parsing.lang.common.calculator.ValueHelper;
import com.bramemex.ascent.parsing.lang.common.functions.AbstractFunction;

import java.math.BigDecimal;

/**
 * arg1 --> result Supported only numeric types: Boolean, Double, BigDecimal.
 * Other types result in null result.
 */
public class AbsFunction extends AbstractFunction {

	/**
	 * Booleans are mapped to a Double and recursed; other types, including Integer, give null. An
	 * empty array throws.
	 */
	@Override
	public Object call(Object... parameters) {
		Object p = parameters[0];
		if (p instanceof Boolean) {
			return call(ValueHelper.booleanToDouble((Boolean) p));
		}
		if (p instanceof Double) {
			return Math.abs(((Double) p).doubleValue());
		}
		if (p instanceof BigDecimal) {
			return ((BigDecimal) p).abs();
		}
		return null;
	}
}
