/*
 * An ANTLR Parser base that also carries an ICalculator, which stays null until setCalculator is
 * called. It satisfies ITokenNamesProvider with the getTokenNames it inherits from ANTLR's
 * recognizer, so a parser can be handed to LineSeparatedCommandsTokenStream.setTokenNamesProvider.
 */
package com.bramemex.ascent.parsing.common.parser;

import com.bramemex.ascent.parsing.lang.common.calculator.ICalculator;

import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.TokenStream;

public class IParserImpl extends Parser implements IParser, ITokenNamesProvider {
    private ICalculator calculator;


    public IParserImpl(TokenStream tokenStream) {
        super(tokenStream);
    }

    public IParserImpl(TokenStream tokenStream, RecognizerSharedState recognizerSharedState) {
        super(tokenStream, recognizerSharedState);
    }

    @Override
    public ICalculator getCalculator() {
        return calculator;
    }

    @Override
    public void setCalculator(ICalculator calculator) {
        this.calculator = calculator;
    }

}
