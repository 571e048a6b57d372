/*
 * Runs an IF command with an optional ELSE. The condition executable is evaluated against the
 * environment, and the calculator's logical calculator decides whether that result counts as true.
 * Then either the body or the else block is force-executed through ExecutableHelper. Condition,
 * calculator and else block are plain fields that their setters fill before execute is called.
 */
package com.bramemex.ascent.parsing.runtime.procedure.commands.ifcommand;

import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.lang.common.ExecutableHelper;
import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.common.calculator.ICalculator;
import com.bramemex.ascent.parsing.procedure.commands.IIfCommand;
import com.bramemex.ascent.parsing.runtime.procedure.commands.docommand.IBodyCommandImpl;

/**
 * IF BODY and IF_ELSE command
 */
public class IIfCommandImpl extends IBodyCommandImpl implements IIfCommand
{

    private IExecutable condition;
    private ICalculator calculator;
    private IExecutable elseBlock;

    @Override
    public Object execute(IEnvironment environment) throws RuntimeException
    {
        // With no condition, the value passed on is null, so the logical calculator's isTrue alone
        // decides how a bare IF behaves.
        Object conditionExecutionResult = getCondition() == null ? null : getCondition().execute(environment);
        // The calculator is dereferenced without a null check, so it must be set before execute.
        if (getCalculator().getLogicalCalculator().isTrue(conditionExecutionResult))
        {
            if (getBody() != null)
            {
                ExecutableHelper.forceExecution(getBody(), environment);
            }
        }
        else
        {
            if (getElseBlock() != null)
            {
                ExecutableHelper.forceExecution(getElseBlock(), environment);
            }
        }
        return null;
    }

    @Override
    public IExecutable getCondition()
    {
        return condition;
    }

    public void setCondition(IExecutable condition)
    {
        this.condition = condition;
    }

    @Override
    public ICalculator getCalculator()
    {
        return calculator;
    }

    @Override
    public void setCalculator(ICalculator calculator)
    {
        this.calculator = calculator;
    }

    @Override
    public IExecutable getElseBlock()
    {
        return elseBlock;
    }

    @Override
    public void setElseBlock(IExecutable elseBlock)
    {
        this.elseBlock = elseBlock;
    }
}
