package com.bramemex.ascent.parsing.lang.common;

/**
 * Callback that can stop single nodes from running during ExecutableHelper.executeTree.
 */
public interface IExecutionProcessListener
{
	/**
	 * This method is called just before calling execute for executable.
	 * @param exe
	 *            The IExecutable which will be executed
	 * @return true, if execute method for executable will be executed, false otherwise.
	 */
	public boolean preExecute(IExecutable exe);
}
