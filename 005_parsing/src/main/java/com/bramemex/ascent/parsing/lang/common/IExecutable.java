package com.bramemex.ascent.parsing.lang.common;

import com.bramemex.ascent.parsing.environment.IEnvironment;

/**
 * This interface defines code which can be executed in a environment
 */
public interface IExecutable
{
	/**
	 * Executes code
	 * 
	 * @param env
	 *            The environment with all information needed for execution
	 * @return Returns the result of the execution
	 * @throws RuntimeException
	 *             When execution has any problems
	 */
	public Object execute(IEnvironment env) throws RuntimeException;
}
