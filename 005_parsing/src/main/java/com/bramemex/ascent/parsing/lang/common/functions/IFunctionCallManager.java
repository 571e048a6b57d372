/*
 * Contract for calling a function by name with any number of parameters.
 */
package com.bramemex.ascent.parsing.lang.common.functions;

public interface IFunctionCallManager {

	public Object call(String name, Object... parameters);
}
