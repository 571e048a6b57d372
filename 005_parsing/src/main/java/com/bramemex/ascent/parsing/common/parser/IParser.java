/*
 * Lets a parser carry an ICalculator; IParserImpl stores it in one field.
 */
package com.bramemex.ascent.parsing.common.parser;

import com.bramemex.ascent.parsing.lang.common.calculator.ICalculator;

public interface IParser {
    public ICalculator getCalculator();
    void setCalculator(ICalculator calculator);
}
