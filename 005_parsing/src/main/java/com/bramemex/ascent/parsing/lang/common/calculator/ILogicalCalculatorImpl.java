/*
 * Compares and combines values. equal, less and greater first cast both values to one type with
 * the cast helper, which must be set beforehand, and then compare by that type. and, or and
 * exclusive_or use only isTrue and need no cast helper.
 */
package com.bramemex.ascent.parsing.lang.common.calculator;

import java.math.BigDecimal;

public class ILogicalCalculatorImpl implements ILogicalCalculator
{
	private ICastHelper castHelper;

	@Override
	public boolean equal(Object arg1, Object arg2)
	{
		Object[] casted = getCastHelper().cast(arg1, arg2);
		if (casted[0] instanceof Boolean)
		{
			return equal(ValueHelper.booleanToDouble((Boolean) casted[0]),
					ValueHelper.booleanToDouble((Boolean) casted[1]));
		}

		if (casted[0] instanceof Double)
		{
			// Double.equals treats NaN as equal to itself and 0.0 as different from -0.0, unlike
			// the == operator.
			return casted[0].equals(casted[1]);
		}

		if (casted[0] instanceof BigDecimal)
		{
			// compareTo ignores scale, so 2.0 and 2.00 are equal here, though BigDecimal.equals
			// would call them different.
			return ((BigDecimal) casted[0]).compareTo((BigDecimal) casted[1]) == 0;
		}

		// Strings are equal when their text is the same.
		return casted[0] instanceof String && casted[0].equals(casted[1]);
	}

	@Override
	public boolean less(Object arg1, Object arg2)
	{
		Object[] casted = getCastHelper().cast(arg1, arg2);
		if (casted[0] instanceof Boolean)
		{
			return less(ValueHelper.booleanToDouble((Boolean) casted[0]),
					ValueHelper.booleanToDouble((Boolean) casted[1]));
		}

		if (casted[0] instanceof Double)
		{
			return (Double) casted[0] < (Double) casted[1];
		}

		if (casted[0] instanceof BigDecimal)
		{
			return ((BigDecimal) casted[0]).compareTo((BigDecimal) casted[1]) < 0;
		}

		// Strings and other types have no ordering here, so both less and greater return false for
		// them.
		return false;
	}

	@Override
	public boolean greater(Object arg1, Object arg2)
	{
		Object[] casted = getCastHelper().cast(arg1, arg2);
		if (casted[0] instanceof Boolean)
		{
			return greater(ValueHelper.booleanToDouble((Boolean) casted[0]),
					ValueHelper.booleanToDouble((Boolean) casted[1]));
		}

		if (casted[0] instanceof Double)
		{
			return (Double) casted[0] > (Double) casted[1];
		}

		if (casted[0] instanceof BigDecimal)
		{
			return ((BigDecimal) casted[0]).compareTo((BigDecimal) casted[1]) > 0;
		}

		return false;
	}

	@Override
	public boolean and(Object arg1, Object arg2)
	{
		return isTrue(arg1) && isTrue(arg2);
	}

	@Override
	public boolean or(Object arg1, Object arg2)
	{
		return isTrue(arg1) || isTrue(arg2);
	}

	@Override
	public boolean exclusive_or(Object arg1, Object arg2)
	{
		boolean r1 = isTrue(arg1);
		boolean r2 = isTrue(arg2);
		// True only when exactly one side is true: true with false gives true, and true with true
		// gives false.
		return (r1 || r2) && r1 != r2;
	}

	@Override
	public boolean isTrue(Object arg1)
	{
		if (arg1 instanceof Boolean)
		{
			return (Boolean) arg1;
		} else if (arg1 instanceof Number)
		{
			Number number = (Number) arg1;
			return ValueHelper.numberToBoolean(number);
		}
		// Any value that is neither Boolean nor Number, including a String or null, counts as
		// false.
		return false;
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
