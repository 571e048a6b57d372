/*
 * An ANTLR CommonToken that also holds one IExecutable. ExecutableTreeAdapter reads that value
 * through IExecutableContainer when it builds tree nodes. The constructors mirror CommonToken's,
 * and the executable starts as null in every case.
 */
package com.bramemex.ascent.parsing.common.parser;

import com.bramemex.ascent.parsing.common.IExecutableContainer;
import com.bramemex.ascent.parsing.lang.common.IExecutable;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.Token;

public class ExecutableContainerCommonToken extends CommonToken implements IExecutableContainer {
    private IExecutable executable;

    public ExecutableContainerCommonToken(int type) {
        super(type);
    }

    public ExecutableContainerCommonToken(CharStream input, int type, int channel, int start, int stop) {
        super(input, type, channel, start, stop);
    }

    public ExecutableContainerCommonToken(int type, String text) {
        super(type, text);
    }

    /**
     * Only CommonToken's own fields are copied here, so the executable is not carried over from
     * oldToken and must be set again on the copy.
     */
    public ExecutableContainerCommonToken(Token oldToken) {
        super(oldToken);
    }

    @Override
    public void setExecutable(IExecutable executable) {
        this.executable = executable;
    }

    @Override
    public IExecutable getExecutable() {
        return executable;
    }
}
