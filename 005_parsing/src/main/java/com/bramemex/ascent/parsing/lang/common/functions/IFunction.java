/*
 * Contract for a callable function with an accepted argument range, where UNBOUND means no upper
 * limit.
 */
package com.bramemex.ascent.parsing.lang.common.functions;

public interface IFunction {
	int UNBOUND = Integer.MAX_VALUE;

	public int getMinParameterNumber();

	public int getMaxParameterNumber();

	public Object call(Object... parameters);
}
