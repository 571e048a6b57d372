/*
 * A CommonTokenStream whose LT and get pass each token through
 * ExecutableHelper.convertObjectToExecutable before returning it. LineSeparatedCommandsTokenStream
 * builds on it.
 */
package com.bramemex.ascent.parsing.common.parser.stream;

import com.bramemex.ascent.parsing.lang.common.ExecutableHelper;

import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenSource;

public class ExecutableCommonTokenStream extends CommonTokenStream {

    public ExecutableCommonTokenStream() {}
    public ExecutableCommonTokenStream(TokenSource tokenSource) {
        super(tokenSource);
    }

    public ExecutableCommonTokenStream(TokenSource tokenSource, int channel) {
        super(tokenSource, channel);
    }

    /**
     * The converted result is cast back to Token, so the converter must return a Token or this
     * cast fails.
     */
    @Override
    public Token LT(int k) {
        return (Token) ExecutableHelper.convertObjectToExecutable(super.LT(k));
    }

    @Override
    public Token get(int i) {
        return (Token) ExecutableHelper.convertObjectToExecutable(super.get(i));
    }
}
