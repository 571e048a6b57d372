/*
 * Reports upper-cased lookahead through LAHelper, so the lexer matches case-insensitively while
 * the stored text keeps its case.
 */
package com.bramemex.ascent.parsing.common.streams;

import org.antlr.runtime.ANTLRStringStream;

public class ANTLRNoCaseStringStream extends ANTLRStringStream {
    public ANTLRNoCaseStringStream(String input) {
        super(input);
    }

    public int LA(int i) {
        return LAHelper.LA(i, p, n, data);
    }
}
