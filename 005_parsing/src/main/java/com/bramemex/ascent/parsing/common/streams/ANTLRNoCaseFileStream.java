package com.bramemex.ascent.parsing.common.streams;

import java.io.IOException;

import org.antlr.runtime.ANTLRFileStream;

/**
 * File twin of ANTLRNoCaseStringStream: lookahead is upper-cased, token text keeps its case.
 */
public class ANTLRNoCaseFileStream extends ANTLRFileStream {
    public ANTLRNoCaseFileStream(String fileName) throws IOException {
        super(fileName);
    }

    /**
     * Only lookahead is replaced, so token text is still taken from the unchanged data.
     */
    public int LA(int i) {
        return LAHelper.LA(i, p, n, data);
    }
}
