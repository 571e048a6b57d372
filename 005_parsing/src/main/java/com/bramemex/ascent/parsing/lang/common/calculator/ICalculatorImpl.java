/*
 * Acts as the single calculator facade: it holds injected collaborators and hands work to them.
 * performOperation passes the calculator itself to the operational helper, which gives the helper
 * access to the arithmetic and logical calculators, the function call manager and the value
 * converter through this object's getters. getCommand goes to the command manager. Nothing is
 * created here, so each setter must be called before any method that uses its collaborator, or a
 * NullPointerException results.
 */
package com.bramemex.ascent.parsing.lang.common.calculator;

import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.common.calculator.converting.IValueConverter;
import com.bramemex.ascent.parsing.lang.common.functions.IFunctionCallManager;

public class ICalculatorImpl implements ICalculator
{

	private IOperationalCalculatorHelper operationaCalculatorHelper;
	private IValueConverter valueConverter;
	private IArithmeticCalculator arithmeticCalculator;
	private ILogicalCalculator logicalCalculator;
	private IFunctionCallManager functionCallManager;
	/**
	 * Used only by getCommand; the interface lets it return null for an unknown command, and that
	 * null is passed straight back.
	 */
	private ICommandManager commandManager;

	@Override
	public IExecutable performOperation(CalculatorOperation operation, Object... args)
	{
		// Returns whatever IExecutable the helper builds; no result is computed here.
		return getOperationaCalculatorHelper().performOperation(this, operation, args);
	}

	@Override
	public IExecutable getCommand(String command)
	{
		return getCommandManager().getCommand(command);
	}

	public void setArithmeticCalculator(IArithmeticCalculator arithmeticCalculator)
	{
		this.arithmeticCalculator = arithmeticCalculator;
	}

	@Override
	public IArithmeticCalculator getArithmeticCalculator()
	{
		return arithmeticCalculator;
	}

	public IOperationalCalculatorHelper getOperationaCalculatorHelper()
	{
		return operationaCalculatorHelper;
	}

	public void setOperationaCalculatorHelper(IOperationalCalculatorHelper operationaCalculatorHelper)
	{
		this.operationaCalculatorHelper = operationaCalculatorHelper;
	}

	public ICommandManager getCommandManager()
	{
		return commandManager;
	}

	public void setCommandManager(ICommandManager commandManager)
	{
		this.commandManager = commandManager;
	}

	public void setValueConverter(IValueConverter valueConverter)
	{
		this.valueConverter = valueConverter;
	}

	@Override
	public IValueConverter getValueConverter()
	{
		return valueConverter;
	}

	@Override
	public ILogicalCalculator getLogicalCalculator()
	{
		return logicalCalculator;
	}

	public void setLogicalCalculator(ILogicalCalculator logicalCalculator)
	{
		this.logicalCalculator = logicalCalculator;
	}

	@Override
	public IFunctionCallManager getFunctionCallManager()
	{
		return functionCallManager;
	}
	
	public void setFunctionCallManager(IFunctionCallManager functionCallManager)
	{
		this.functionCallManager = functionCallManager;
	}

}
