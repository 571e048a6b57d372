package com.bramemex.ascent.parsing.procedure.commands;

/**
 * Command used to implement SQL like copy functionality of selected columns
 * from single or a group of 4GL compliant files.
 * 
 */
public interface ICopyCommand extends ICommandWithColumns
{

}
