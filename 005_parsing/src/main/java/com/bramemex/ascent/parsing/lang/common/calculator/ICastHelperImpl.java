/*
 * Brings two values to one type by rank, from lowest to highest Boolean, Double, BigDecimal,
 * String; both values are converted to the class of the higher-ranked one.
 */
package com.bramemex.ascent.parsing.lang.common.calculator;

import java.math.BigDecimal;

public class ICastHelperImpl implements ICastHelper
{
	private static final Class[] classes = { Boolean.class, Double.class, BigDecimal.class,
			String.class };

	@Override
	public Object[] cast(Object obj1, Object obj2)
	{
		Integer obj1Type = getPrecisionType(obj1);
		Integer obj2Type = getPrecisionType(obj2);

		Class<?> type;
		if (obj1Type > obj2Type)
		{
			type = obj1.getClass();
		} else
		{
			type = obj2.getClass();
		}

		return new Object[] { convertToType(type, obj1), convertToType(type, obj2), };
	}

	private static Object convertToType(Class<?> type, Object obj)
	{
		if (obj instanceof Boolean)
		{
			// A Boolean is first turned into a number so that it can be lifted to Double or
			// BigDecimal, or turned back into Boolean.
			obj = ValueHelper.booleanToDouble((Boolean) obj);
		}
		if (obj instanceof Number)
		{
			Number number = (Number) obj;
			if (Boolean.class.equals(type))
			{
				return ValueHelper.numberToBoolean(number);
			} else if (Double.class.equals(type))
			{
				return number.doubleValue();
			} else if (BigDecimal.class.equals(type))
			{
				// Builds from the decimal text, so Double 0.1 becomes exactly 0.1 and not the
				// binary value of the double.
				return new BigDecimal(number.toString());
			}
		}

		if (type.equals(String.class))
		{
			return obj.toString();
		}

		return null;
	};

	private static Integer getPrecisionType(Object obj)
	{
		for (int i = 0; i < classes.length; i++)
		{
			Class<?> cl = classes[i];
			if (cl.equals(obj.getClass()))
			{
				return i;
			}
		}
		return null;
	}

}
