/*
 * Fetches the bean named "calculator" from the shared Spring context and checks with JUnit
 * assertions that both it and its arithmetic calculator are non-null; a failed check throws
 * AssertionError instead of returning.
 */
package com.bramemex.as.parsing.test.procedure.factory;

import com.bramemex.ascent.parsing.lang.common.calculator.ICalculator;
import com.bramemex.ascent.parsing.test.spring.ContextHolder;

import org.junit.Assert;
import org.springframework.beans.factory.BeanFactory;

public class CalculatorFactory {

	public static ICalculator getCalculator() throws Exception {
		BeanFactory context = ContextHolder.getContext();
		ICalculator calculator = (ICalculator) context.getBean("calculator");
		Assert.assertNotNull(calculator);
		Assert.assertNotNull(calculator.getArithmeticCalculator());
		return calculator;
	}

}
