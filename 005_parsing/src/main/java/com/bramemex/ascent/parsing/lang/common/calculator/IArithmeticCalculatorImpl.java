/*
 * Does arithmetic on values that the cast helper first brings to one common type, so the cast
 * helper must be set before any method except negate runs. Each binary method then branches on
 * that type. Boolean pairs are turned into numbers and the method calls itself again. Double and
 * BigDecimal use their own operators. Any other type gives null, except that add joins strings.
 * Exponentiation goes through double.
 */
package com.bramemex.ascent.parsing.lang.common.calculator;

import java.math.BigDecimal;
import java.math.MathContext;

public class IArithmeticCalculatorImpl implements IArithmeticCalculator
{
	private ICastHelper castHelper;

	@Override
	public Object add(Object arg1, Object arg2)
	{
		// Casting ranks String highest, so "a" + 2.0 becomes "a" and "2.0" and returns "a2.0".
		Object[] casted = getCastHelper().cast(arg1, arg2);
		// This branch is reached only when both inputs are Boolean, since any other partner lifts
		// both values to that partner's type.
		if (casted[0] instanceof Boolean)
		{
			return add(ValueHelper.booleanToDouble((Boolean) casted[0]),
					ValueHelper.booleanToDouble((Boolean) casted[1]));
		}

		if (casted[0] instanceof Double)
		{
			return (Double) casted[0] + (Double) casted[1];
		}

		if (casted[0] instanceof BigDecimal)
		{
			return ((BigDecimal) casted[0]).add((BigDecimal) casted[1]);
		}

		if (casted[0] instanceof String)
		{
			return new StringBuilder(casted[0].toString()).append(casted[1]).toString();
		}

		return null;
	}

	@Override
	public Object divide(Object arg1, Object arg2)
	{
		Object[] casted = getCastHelper().cast(arg1, arg2);
		if (casted[0] instanceof Boolean)
		{
			return divide(ValueHelper.booleanToDouble((Boolean) casted[0]),
					ValueHelper.booleanToDouble((Boolean) casted[1]));
		}

		if (casted[0] instanceof Double)
		{
			// Double division follows IEEE rules, so 1.0 / 0.0 gives Infinity rather than an
			// exception.
			return (Double) casted[0] / (Double) casted[1];
		}

		if (casted[0] instanceof BigDecimal)
		{
			// Rounded to 34 digits, so a quotient that does not terminate, as with 1 / 3, is
			// returned; a zero divisor throws ArithmeticException.
			return ((BigDecimal) casted[0]).divide((BigDecimal) casted[1], MathContext.DECIMAL128);
		}

		return null;
	}

	@Override
	public Object multiply(Object arg1, Object arg2)
	{
		Object[] casted = getCastHelper().cast(arg1, arg2);
		if (casted[0] instanceof Boolean)
		{
			return multiply(ValueHelper.booleanToDouble((Boolean) casted[0]),
					ValueHelper.booleanToDouble((Boolean) casted[1]));
		}

		if (casted[0] instanceof Double)
		{
			return (Double) casted[0] * (Double) casted[1];
		}

		if (casted[0] instanceof BigDecimal)
		{
			return ((BigDecimal) casted[0]).multiply((BigDecimal) casted[1]);
		}

		return null;
	}

	@Override
	public Object subtract(Object arg1, Object arg2)
	{
		Object[] casted = getCastHelper().cast(arg1, arg2);
		if (casted[0] instanceof Boolean)
		{
			return subtract(ValueHelper.booleanToDouble((Boolean) casted[0]),
					ValueHelper.booleanToDouble((Boolean) casted[1]));
		}

		if (casted[0] instanceof Double)
		{
			return (Double) casted[0] - (Double) casted[1];
		}

		if (casted[0] instanceof BigDecimal)
		{
			return ((BigDecimal) casted[0]).subtract((BigDecimal) casted[1]);
		}

		return null;
	}

	@Override
	public Object exponentiate(Object arg1, Object arg2)
	{
		Object[] casted = getCastHelper().cast(arg1, arg2);

		if (casted[0] instanceof Boolean)
		{
			return exponentiate(ValueHelper.booleanToDouble((Boolean) casted[0]),
					ValueHelper.booleanToDouble((Boolean) casted[1]));
		}
		// Both values go through doubleValue, so BigDecimal inputs lose precision and the result
		// is a Double; for example, BigDecimal 2 ^ 3 gives 8.0.
		return Math.pow(((Number) casted[0]).doubleValue(), ((Number) casted[1]).doubleValue());
	}

	@Override
	public Object negate(Object arg)
	{
		if (arg instanceof Boolean) // Boolean values are negated as numbers
		{
			return negate(ValueHelper.booleanToDouble((Boolean) arg));
		}

		// negate skips the cast helper and works on the raw value, so a String or any other type
		// returns null.
		if (arg instanceof Double)
		{
			return -((Double) arg);
		}

		if (arg instanceof BigDecimal)
		{
			return ((BigDecimal) arg).negate();
		}

		return null;
	}

	public ICastHelper getCastHelper()
	{
		return castHelper;
	}

	public void setCastHelper(ICastHelper castHelper)
	{
		this.castHelper = castHelper;
	}

}
