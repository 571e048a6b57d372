package com.bramemex.ascent.parsing.lang.common;

import com.bramemex.ascent.parsing.environment.IEnvironment;

/**
 * Executables made by convertToExecutable implement this, and forceExecution depends on it.
 */
public interface IForceableExecutable extends IExecutable
{
	/**
	 * Executes code
	 * 
	 * @param env
	 *            The environment with all information needed for execution
	 * @param force
	 *            Force execution without checking conditional nodes.
	 * @return Returns the result of the execution
	 * @throws RuntimeException
	 *             When execution has any problems
	 */
	public Object execute(IEnvironment env, boolean force);
}
