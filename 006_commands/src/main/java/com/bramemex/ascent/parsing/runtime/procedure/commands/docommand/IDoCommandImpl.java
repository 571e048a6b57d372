/*
 * Runs its body as a counted or conditional loop. A missing lower bound or increment defaults to
 * 1.0, and a missing upper bound to 1.0 or the lower bound. The counter, kept in the named
 * variable or locally, starts at the lower bound and gains the increment on each later pass. The
 * loop stops once the counter passes the upper bound in the direction of the increment's sign, or
 * once the optional condition fails. The calculator must be set before execute.
 */
package com.bramemex.ascent.parsing.runtime.procedure.commands.docommand;

import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.common.IForceableExecutable;
import com.bramemex.ascent.parsing.lang.common.calculator.CalculatorOperation;
import com.bramemex.ascent.parsing.lang.common.calculator.ICalculator;
import com.bramemex.ascent.parsing.procedure.commands.IDoCommand;

public class IDoCommandImpl extends IBodyCommandImpl implements IDoCommand {
	private String variableName;
	private IExecutable lowerBound;
	private IExecutable upperBound;
	private IExecutable increment;
	private IExecutable condition;
	private ICalculator calculator;
	private boolean isUntilCondition = false;

	@Override
	public Object execute(IEnvironment environment) throws RuntimeException {
		Double one = Double.valueOf(1.0);
		// True only when lower bound, upper bound and variable name are all absent.
		boolean noLoopVariable = getLowerBound() == null && getUpperBound() == null && getVariableName() == null;
		Object lowerBound = getLowerBound() == null ? one : getLowerBound().execute(environment);
		Object upperBound;
		if (getUpperBound() == null) {
			// With only a lower bound, upper equals lower, so the body runs once.
			if (getLowerBound() == null) {
				upperBound = one;
			} else {
				upperBound = lowerBound;
			}
		} else {
			upperBound = getUpperBound().execute(environment);
		}

		if (getVariableName() != null) {
			// The named variable is seeded here; since each pass rereads it from the resolver,
			// assignments in the body change the next value.
			environment.getVariableResolver().setVariable(getVariableName(), lowerBound);
		}
		Object increment = getIncrement() == null ? one : getIncrement().execute(environment);
		// A positive increment counts up and tests <=; zero or negative tests >=, e.g. lower 5,
		// upper 1, increment -2 runs with 5, 3, 1 and stops at -1.
		boolean isIncrementing = getCalculator().getLogicalCalculator().less(0.0, increment);

		CalculatorOperation compareOperation = isIncrementing ? CalculatorOperation.LESS_OR_EQUAL
				: CalculatorOperation.GREATER_OR_EQUAL;
		// A loop with no variable counts in this local value instead.
		Object unnamedValue = lowerBound;
		// The first pass tests the lower bound itself, without adding the increment.
		boolean intialIteration = true;
		while (true) {
			Object loopVariableValue;
			if (getVariableName() == null) {
				loopVariableValue = unnamedValue;
			} else {
				loopVariableValue = environment.getVariableResolver().getVariable(getVariableName());
			}
			boolean shouldProceed = true;
			// A bare condition loop skips the bound check; every other form checks it, including a
			// loop with no variable, which counts from its lower bound.
			if (!noLoopVariable || getCondition() == null) {
				Object loopVariableIncremented;
				if (intialIteration) {
					loopVariableIncremented = loopVariableValue;
				} else {
					loopVariableIncremented = getCalculator().getArithmeticCalculator().add(loopVariableValue,
							increment);
				}
				// With lower 1, upper 3, increment 1, values 1, 2 and 3 pass and 4 fails, so the
				// body runs three times.
				shouldProceed = compare(loopVariableIncremented, upperBound, compareOperation, environment);
				if (shouldProceed) {
					unnamedValue = loopVariableIncremented;
					environment.getVariableResolver().setVariable(getVariableName(), loopVariableIncremented);
				}
			}
			if (getCondition() != null && shouldProceed) {
				// The condition is checked only after the bound passes and before each body run,
				// the first included; an until loop stops when it becomes true.
				shouldProceed = getCalculator().getLogicalCalculator().isTrue(getCondition().execute(environment));
				if (isUntilCondition()) {
					shouldProceed = !shouldProceed;
				}
			}
			intialIteration = false;
			if (!shouldProceed) {
				break;
			}
			((IForceableExecutable) getBody()).execute(environment, true);
		}

		return null;
	}

	private boolean compare(Object lowerBound, Object upperBound, CalculatorOperation compareOperation,
			IEnvironment environment) {
		// The comparison is built as a calculator operation and evaluated, and its result read as
		// a truth value.
		IExecutable compareExecutable = getCalculator().performOperation(compareOperation,
				new Object[] { lowerBound, upperBound });
		Object result = compareExecutable.execute(environment);
		return getCalculator().getLogicalCalculator().isTrue(result);
	}

	@Override
	public IExecutable getLowerBound() {
		return this.lowerBound;
	}

	@Override
	public void setLowerBound(IExecutable lowerBound) {
		this.lowerBound = lowerBound;
	}

	@Override
	public IExecutable getUpperBound() {
		return this.upperBound;
	}

	@Override
	public void setUpperBound(IExecutable upperBound) {
		this.upperBound = upperBound;
	}

	@Override
	public IExecutable getIncrement() {
		return this.increment;
	}

	@Override
	public void setIncrement(IExecutable increment) {
		this.increment = increment;
	}

	@Override
	public IExecutable getCondition() {
		return this.condition;
	}

	@Override
	public void setCondition(IExecutable whileCondition) {
		this.condition = whileCondition;
	}

	@Override
	public ICalculator getCalculator() {
		return this.calculator;
	}

	@Override
	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
	}

	@Override
	public String getVariableName() {
		return this.variableName;
	}

	@Override
	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}

	@Override
	public boolean isUntilCondition() {
		return this.isUntilCondition;
	}

	@Override
	public void setUntilCondition(boolean isUntilCondition) {
		this.isUntilCondition = isUntilCondition;
	}

}
