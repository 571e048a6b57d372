/*
 * Looks up a function bean in the shared Spring context and calls it with the given arguments.
 */
package com.bramemex.ascent.parsing.test.spring;

import com.bramemex.ascent.parsing.lang.common.functions.IFunction;
import com.bramemex.ascent.parsing.lang.common.functions.IFunctionCallManager;

public class SpringContextBasedFunctionCallManager implements IFunctionCallManager {

	private static final String FUNCTIONS_PREFIX = "functions.";

	public Object call(String functionName, Object... parameters) {
		// The name is lowercased and prefixed, so "Sum" resolves to the bean "functions.sum".
		IFunction function = (IFunction) ContextHolder.getContext().getBean(
				FUNCTIONS_PREFIX + functionName.toLowerCase());
		return function.call(parameters);
	}

}
