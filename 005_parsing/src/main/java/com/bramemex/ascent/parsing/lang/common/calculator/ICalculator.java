package com.bramemex.ascent.parsing.lang.common.calculator;

import com.bramemex.ascent.parsing.lang.common.calculator.converting.IValueConverter;
import com.bramemex.ascent.parsing.lang.common.functions.IFunctionCallManager;

/**
 * Main component which can perform any operations.
 */
public interface ICalculator extends IOperationalCalculator, ICommandManager
{
	/**
	 * The default arithmetic calculator: {@link IArithmeticCalculator}
	 * 
	 * @return The default arithmetic calculator.
	 */
	public IArithmeticCalculator getArithmeticCalculator();

	/**
	 * The default logical calculator: {@link ILogicalCalculator}
	 * 
	 * @return The default logical calculator.
	 */
	public ILogicalCalculator getLogicalCalculator();

	/**
	 * The default function call manager: {@link IFunctionCallManager}
	 * 
	 * @return The default function call manager. Can be null if function call performing
	 *         is not supported.
	 */
	public IFunctionCallManager getFunctionCallManager();

	/**
	 * Converts primitives to appropriate AEL types. For example: converts int to {@link BigDecimal}.
	 * 
	 * @return The value converter.
	 */
	public IValueConverter getValueConverter();
}
