package com.bramemex.ascent.parsing.lang.common.calculator;

/**
 * List of operations which can be performed in calculators.
 */
public enum CalculatorOperation
{
	/**
	 * Addition : a + b
	 */
	ADDITION,
	/**
	 * Subtraction (minus) : a - b
	 */
	SUBTRACTION,
	/**
	 * Division : a / b
	 */
	DIVISION,
	/**
	 * Multiplication : a * b
	 */
	MULTIPLICATION,
	/**
	 * Exponentiation : a ^ b
	 */
	EXPONENTIATION,
	/**
	 * Negation (-a)
	 */
	NEGATE,
	/**
	 * Equal : a == b
	 */
	EQUAL,
	/**
	 * Not equal : a != b
	 */
	NOT_EQUAL,
	/**
	 * Less : a < b
	 */
	LESS,
	/**
	 * Less or equal : a <= b
	 */
	LESS_OR_EQUAL,
	/**
	 * Not less : a !< b
	 */
	NOT_LESS,
	/**
	 * Greater : a > b
	 */
	GREATER,
	/**
	 * Greater or equal : a >= b
	 */
	GREATER_OR_EQUAL,
	/**
	 * Not greater : a !> b
	 */
	NOT_GREATER,
	/**
	 * While and if has only one argument. This operation checks if this argument is true or not.
	 */
	IS_TRUE,
	/**
	 * And : a and b
	 */
	AND,
	/**
	 * Or : a or b
	 */
	OR,
	/**
	 * Exclusive or : a xor b
	 */
	EXCLUSIVE_OR,
	
	/**
	 * Function call <br>
	 * <br>
	 * 1st argument: function name (String). <br>
	 * <br>
	 * 2nd argument: List&lt;Object&gt; with parameters
	 */
	FUNCTION_CALL,
	/**
	 * Creates new variable. This operation can be performed only with specialized calculator:
	 * {@link SpecializedVariableCalculator} <br>
	 * <br>
	 * 1st argument: variable name (String). <br>
	 * <br>
	 * 2nd argument: value
	 */
	CREATE_VARIABLE,
	/**
	 * Creates new variable with array resolving. If indexing for array is not in range - value will
	 * not be updated and no exception will be thrown. <br>
	 * <br>
	 * This operation can be performed only with specialized calculator:
	 * {@link SpecializedVariableCalculator} <br>
	 * <br>
	 * 1st argument: variable name (String). <br>
	 * <br>
	 * 2nd argument: value <br>
	 * <br>
	 * 3rd and other arguments: indices
	 */
	CREATE_ARRAY_REFERENCE,
	/**
	 * Resolves variable by name. If variable not exists - appropriate exception will be thrown.
	 * This operation can be performed only with specialized calculator:
	 * {@link SpecializedVariableCalculator} <br>
	 * <br>
	 * 1st argument: variable name (String).
	 */
	RESOLVE_VARIABLE,
	/**
	 * Resolves variable by name with array referencing. If indexing for array is not in range or
	 * variable is not an array - appropriate exception will be thrown. <br>
	 * <br>
	 * This operation can be performed only with specialized calculator:
	 * {@link SpecializedVariableCalculator} <br>
	 * <br>
	 * 1st argument: variable name (String). <br>
	 * <br>
	 * 2nd and other arguments: indices
	 */
	RESOLVE_ARRAY_REFERENCE
}
