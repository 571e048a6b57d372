package com.bramemex.ascent.parsing.lang.common.calculator;

import com.bramemex.ascent.parsing.lang.common.IExecutable;

public interface ICommandManager
{
	/**
	 * Retrieves the IExecutable associated with a command.
	 * 
	 * @param command
	 *            The command to retrieve the IExecutable for.
	 * @return The IExecutable associated with the command. Null if command not found in command
	 *         manager.
	 */
	public IExecutable getCommand(String command);
}
