/*
 * Executes a LET assignment. The assignable expression is evaluated to find the target, then the
 * value expression is evaluated, in that order. The value is then stored either as a whole
 * variable through the variable resolver or into one cell of a multi-dimensional array held under
 * the variable's name.
 */
package com.bramemex.ascent.parsing.runtime.procedure.commands.let;

import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.datatypes.IMultiDimensionalArray;
import com.bramemex.ascent.parsing.procedure.commands.IArrayVariable;
import com.bramemex.ascent.parsing.procedure.commands.ILetCommand;
import com.bramemex.ascent.parsing.procedure.commands.IVariable;

import java.util.List;

/**
 * LET command implementation
 */
public class ILetCommandImpl implements ILetCommand
{

    private IExecutable assignable;

    private IExecutable valueToSet;

    public ILetCommandImpl()
    {
    }

    @Override
    public Object execute(IEnvironment environment) throws RuntimeException
    {
        Object objectToChange = getAssignable().execute(environment);
        Object valueToBeSet = getValueToSet().execute(environment);
        if (objectToChange instanceof IVariable)
        {
            IVariable variable = (IVariable) objectToChange;
            String variableName = variable.getName();
            // Inside this branch the target is already an IVariable, and an array variable is
            // routed to element assignment instead of replacing the whole variable.
            if (objectToChange instanceof IArrayVariable)
            {
                IArrayVariable arrayVariable = (IArrayVariable) objectToChange;
                List<IExecutable> indexes = arrayVariable.getIndexes();
                int[] index = new int[indexes.size()];
                for (int i = 0; i < indexes.size(); i++)
                {
                    IExecutable executable = indexes.get(i);
                    // Each index must evaluate to a Number, and intValue truncates, so an index
                    // expression giving 2.7 selects 2. Index expressions run after the value
                    // expression.
                    Number executionResult = (Number) executable.execute(environment);
                    index[i] = executionResult.intValue();
                }
                // The array is fetched from the resolver by name and changed in place, and this
                // path returns null rather than the value.
                IMultiDimensionalArray<Object> array = (IMultiDimensionalArray<Object>) environment.getVariableResolver().getVariable(
                        variableName);
                array.set(valueToBeSet, index);
            }
            else
            {
                environment.getVariableResolver().setVariable(variableName,valueToBeSet);
                return valueToBeSet;
            }
        }
        // Targets that are not variables are left untouched and give null.
        return null;
    }

    @Override
    public IExecutable getAssignable()
    {
        return assignable;
    }

    @Override
    public void setAssignable(IExecutable settable)
    {
        this.assignable = settable;
    }

    @Override
    public IExecutable getValueToSet()
    {
        return valueToSet;
    }

    @Override
    public void setValueToSet(IExecutable valueToSet)
    {
        this.valueToSet = valueToSet;
    }
}
