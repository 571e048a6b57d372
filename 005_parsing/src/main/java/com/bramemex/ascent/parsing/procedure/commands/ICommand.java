package com.bramemex.ascent.parsing.procedure.commands;

import com.bramemex.ascent.parsing.lang.common.IExecutable;

/**
 * Represents some common functionality across all command objects.
 */
public interface ICommand extends IExecutable
{

}
