package com.bramemex.ascent.parsing.procedure.commands;

/**
 * The in command in Ascent is used to switch databases.
 * 
 */
public interface IInCommand extends ICommand, ITableNameContainer
{

}
