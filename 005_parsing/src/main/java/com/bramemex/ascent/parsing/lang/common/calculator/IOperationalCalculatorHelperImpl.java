/*
 * Turns a parsed operator and its operands into an IExecutable that computes the result later
 * against an IEnvironment. performOperation sorts the operation into a group and passes it to the
 * arithmetic, comparison, logic or variable builder. Each builder returns an anonymous IExecutable
 * that captures the operands and the calculator part it needs. When run, most of them first
 * evaluate any operand that is itself an IExecutable through evaluateOperands, so nested
 * expressions resolve depth-first, left to right. Results that are not already executables are
 * wrapped by ExecutableHelper.
 */
package com.bramemex.ascent.parsing.lang.common.calculator;

import com.bramemex.ascent.parsing.environment.IEnvironment;
import com.bramemex.ascent.parsing.environment.IVariableResolver;
import com.bramemex.ascent.parsing.lang.common.ExecutableHelper;
import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.datatypes.BaseMultiDimensionalArray;
import com.bramemex.ascent.parsing.procedure.commands.variable.IArrayVariableImpl;
import com.bramemex.ascent.parsing.procedure.commands.variable.IVariableImpl;

import java.util.Arrays;
import java.util.List;

public class IOperationalCalculatorHelperImpl implements IOperationalCalculatorHelper {
	/**
	 * Shared parameter array for function calls whose only operand is the function name; a
	 * zero-length array cannot be altered, so one instance serves every such call.
	 */
	private static final Object[] EMPTY_ARRAY = new Object[0];

	@Override
	public IExecutable performOperation(ICalculator calculator, CalculatorOperation calculatorOperation,
			Object... operands) {

		// Stays null for operations the switch does not list; only FUNCTION_CALL returns directly,
		// and every other case reaches the wrapping at the end.
		Object result = null;
		switch (calculatorOperation) {
		case ADDITION:
		case SUBTRACTION:
		case DIVISION:
		case MULTIPLICATION:
		case EXPONENTIATION:
		case NEGATE:
			result = performArithmeticOperation(calculator, calculatorOperation, operands);
			break;
		case EQUAL:
		case NOT_EQUAL:
		case LESS:
		case LESS_OR_EQUAL:
		case NOT_LESS:
		case GREATER:
		case GREATER_OR_EQUAL:
		case NOT_GREATER:
		case IS_TRUE:
			result = performCompareOperation(calculator, calculatorOperation, operands);
			break;
		case AND:
		case OR:
		case EXCLUSIVE_OR:
			result = performLogicOperation(calculator, calculatorOperation, operands);
			break;
		case FUNCTION_CALL:
			// The first evaluated operand names the function through toString and the rest become
			// its parameters: operands [name, 2, x] with x evaluating to 5 call name with [2, 5].
			// At least one operand is required, or indexing [0] throws.
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					Object[] parameters;
					if (operandsEvaluated.length > 1) {
						parameters = Arrays.copyOfRange(operandsEvaluated, 1, operandsEvaluated.length);
					} else {
						parameters = EMPTY_ARRAY;
					}
					return calculator.getFunctionCallManager().call(operandsEvaluated[0].toString(), parameters);
				}
			};
		case CREATE_VARIABLE:
		case CREATE_ARRAY_REFERENCE:
		case RESOLVE_VARIABLE:
		case RESOLVE_ARRAY_REFERENCE:
			result = processVariables(calculator, calculatorOperation, operands);
			break;
		default:
			break;
		}
		// Builders return IExecutable instances, which pass through unchanged; anything else goes
		// to ExecutableHelper for wrapping.
		if (result instanceof IExecutable) {
			return (IExecutable) result;
		}
		return ExecutableHelper.convertToExecutable(result);
	}

	/**
	 * Builds a binary executable for AND, OR or EXCLUSIVE_OR; both operands are always evaluated
	 * before the logical calculator sees them, so nothing short-circuits here.
	 */
	private Object performLogicOperation(ICalculator calculator, CalculatorOperation calculatorOperation,
			Object[] operands) {
		final ILogicalCalculator logicalCalculator = calculator.getLogicalCalculator();
		switch (calculatorOperation) {
		case AND:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					return logicalCalculator.and(operandsEvaluated[0], operandsEvaluated[1]);
				}
			};
		case OR:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					return logicalCalculator.or(operandsEvaluated[0], operandsEvaluated[1]);
				}
			};
		case EXCLUSIVE_OR:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					return logicalCalculator.exclusive_or(operandsEvaluated[0], operandsEvaluated[1]);
				}
			};
		default:
			return null;
		}
	}

	/**
	 * Builds comparisons from only three primitives of the logical calculator (equal, less,
	 * greater); the negated and inclusive variants are derived from these at execution time.
	 */
	private Object performCompareOperation(ICalculator calculator, final CalculatorOperation calculatorOperation,
			Object[] operands) {
		final ILogicalCalculator logicalCalculator = calculator.getLogicalCalculator();
		switch (calculatorOperation) {
		case EQUAL:
		case NOT_EQUAL:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					boolean equality = logicalCalculator.equal(operandsEvaluated[0], operandsEvaluated[1]);
					// One closure serves both EQUAL and NOT_EQUAL, so the captured operation
					// decides whether to invert.
					return CalculatorOperation.EQUAL == calculatorOperation ? equality : !equality;
				}
			};
		case LESS:
		case LESS_OR_EQUAL:
		case NOT_LESS:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					boolean less = logicalCalculator.less(operandsEvaluated[0], operandsEvaluated[1]);
					// Less-or-equal means less OR equal: with 3 and 3, less is false but equal is
					// true, so it returns true; with 4 and 3 both are false, so it returns false.
					// equal is consulted only when less is false.
					if (CalculatorOperation.LESS_OR_EQUAL == calculatorOperation) {
						if (!less && !logicalCalculator.equal(operandsEvaluated[0], operandsEvaluated[1])) {
							return false;
						} 
							return true;
					} else if (CalculatorOperation.NOT_LESS == calculatorOperation) {
						// NOT_LESS is the plain negation of less, so 3 against 3 gives true.
						return !less;
					}
					return less;
				}
			};
		case GREATER:
		case GREATER_OR_EQUAL:
		case NOT_GREATER:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					boolean greater = logicalCalculator.greater(operandsEvaluated[0], operandsEvaluated[1]);
					// Mirrors LESS_OR_EQUAL: it tests greater and falls back to equal.
					if (CalculatorOperation.GREATER_OR_EQUAL == calculatorOperation) {
						if (!greater && !logicalCalculator.equal(operandsEvaluated[0], operandsEvaluated[1])) {
							return false;
						} 
							return true;
						
					} else if (CalculatorOperation.NOT_GREATER == calculatorOperation) {
						return !greater;
					}
					return greater;
				}
			};
		case IS_TRUE:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					// Unary: only the first operand is read, and the logical calculator decides
					// its truth value.
					return logicalCalculator.isTrue(operandsEvaluated[0]);
				}
			};
		default:
			return null;
		}
	}

	/**
	 * Handles variable creation and lookup. The name comes from operands[0] when the executable is
	 * built, not when it runs, so it is fixed at parse time.
	 */
	private Object processVariables(ICalculator calculator, CalculatorOperation calculatorOperation, Object[] operands) {
		final String variableName = operands[0].toString();
		switch (calculatorOperation) {
		case CREATE_VARIABLE: {
			return new IVariableImpl(variableName);
		}
		case CREATE_ARRAY_REFERENCE:
			// operands[1] must be the list of index executables; the cast is unchecked, so a list
			// holding another element type fails only when it is used.
			return new IArrayVariableImpl(variableName, (List<IExecutable>) operands[1]);
		case RESOLVE_VARIABLE:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					IVariableResolver variableResolver = environment.getVariableResolver();
					// The lookup runs on each execution, so it returns the environment's current
					// binding, not a value captured at build time.
					return variableResolver.getVariable(variableName);
				}
			};
		case RESOLVE_ARRAY_REFERENCE:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					IVariableResolver variableResolver = environment.getVariableResolver();
					Object variable = variableResolver.getVariable(variableName);
					if (variable instanceof BaseMultiDimensionalArray<?>) {
						BaseMultiDimensionalArray<?> array = (BaseMultiDimensionalArray<?>) variable;
						// Index expressions are evaluated only after the variable is found to be a
						// multi-dimensional array; otherwise null is returned and the indexes are
						// never evaluated.
						List<?> indexesExecutables = (List<?>) operands[1];
						Object[] arrayIndexesExecutables = evaluateOperands(environment, indexesExecutables.toArray());
						int[] indexes = new int[indexesExecutables.size()];
						for (int i = 0; i < arrayIndexesExecutables.length; i++) {
							// Each index must evaluate to a Number and is truncated by intValue,
							// so indexes 2.7 and 1 become {2, 1}.
							Number number = (Number) arrayIndexesExecutables[i];
							indexes[i] = number.intValue();
						}
						return array.get(indexes);
					} 
						return null;
					
				}
			};
		default:
			return null;
		}
	}

	private Object performArithmeticOperation(ICalculator calculator, CalculatorOperation calculatorOperation,
			Object... operands) {
		// Each case returns a closure that evaluates the operands and passes the results to the
		// matching arithmetic calculator method; all are binary except NEGATE.
		final IArithmeticCalculator arithmeticCalculator = calculator.getArithmeticCalculator();
		switch (calculatorOperation) {
		case ADDITION:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					return arithmeticCalculator.add(operandsEvaluated[0], operandsEvaluated[1]);
				}
			};
		case SUBTRACTION:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					return arithmeticCalculator.subtract(operandsEvaluated[0], operandsEvaluated[1]);
				}
			};
		case DIVISION:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					return arithmeticCalculator.divide(operandsEvaluated[0], operandsEvaluated[1]);
				}
			};
		case MULTIPLICATION:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					return arithmeticCalculator.multiply(operandsEvaluated[0], operandsEvaluated[1]);
				}
			};
		case EXPONENTIATION:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					return arithmeticCalculator.exponentiate(operandsEvaluated[0], operandsEvaluated[1]);
				}
			};
		case NEGATE:
			return new IExecutable() {
				@Override
				public Object execute(IEnvironment environment) throws RuntimeException {
					Object[] operandsEvaluated = evaluateOperands(environment, operands);
					return arithmeticCalculator.negate(operandsEvaluated[0]);
				}
			};
		default:
			return null;
		}
	}

	/**
	 * Evaluates the executables among the operands in order and leaves plain values as they are.
	 * The copy keeps the captured operands array unchanged, so an executable built once can run
	 * many times and re-evaluate its sub-expressions each time instead of seeing earlier results.
	 */
	private static Object[] evaluateOperands(IEnvironment environment, Object... operands) {
		operands = Arrays.copyOf(operands, operands.length);
		for (int i = 0; i < operands.length; i++) {
			Object operand = operands[i];
			if (operand instanceof IExecutable) {
				IExecutable executable = (IExecutable) operand;
				operands[i] = executable.execute(environment);
			}
		}
		return operands;
	}

}
