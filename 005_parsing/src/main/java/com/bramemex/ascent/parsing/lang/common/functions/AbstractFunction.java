/*
 * Base for functions that accept exactly one argument unless a subclass overrides the bounds.
 */
package com.bramemex.ascent.parsing.lang.common.functions;

public abstract class AbstractFunction implements IFunction {

	@Override
	public int getMinParameterNumber() {
		return 1;
	}

	@Override
	public int getMaxParameterNumber() {
		return 1;
	}
}
