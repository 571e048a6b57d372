package com.bramemex.ascent.parsing.procedure.commands;

import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.common.calculator.ICalculator;

/**
 * IIfCommand is used to implement an if-then-else like structure in the
 * language.
 * 
 */
public interface IIfCommand extends ICommand
{
    /**
     * Getter for the Condition of the IfCommand.
     * 
     * @return The condition to check.
     */
    IExecutable getCondition();

    /**
     * Seter for the condition of the IfCommand.
     * 
     * @param aCondition
     *            The condition representing this commands predicate.
     */
    void setCondition(IExecutable aCondition);

    /**
     * Getter for the IfCommands body.
     * 
     * @return The body of the IfCommand.
     */
    IExecutable getBody();

    /**
     * Setter for the body of the IfCommand.
     * 
     * @param aBody
     *            executable that acts as this statements body.
     */
    void setBody(IExecutable aBody);

    /**
     * Getter for the Else block of the if command.
     * 
     * @return The else block of the IfCommand.
     */
    IExecutable getElseBlock();

    /**
     * Setter for the ElseBlock of the IfCommand.
     * 
     * @param anElseBlock
     *            Executable representing this commands else block.
     */
    void setElseBlock(IExecutable anElseBlock);

    ICalculator getCalculator();

    void setCalculator(ICalculator aCalculator);
}
