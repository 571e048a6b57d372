package com.bramemex.ascent.parsing.test.spring;

import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.common.calculator.ICommandManager;

/**
 * A command manager that is based on Spring's application context.
 * 
 *
 */
public class SpringContextBasedCommandManager implements ICommandManager {

	/**
	 * Commands are looked up as beans named with this prefix, e.g. "run" resolves to
	 * "commands.run".
	 */
	private static final String COMMANDS_PREFIX = "commands.";

	public IExecutable getCommand(String commandName) {
		return (IExecutable) ContextHolder.getContext().getBean(COMMANDS_PREFIX + commandName);
	}

}
