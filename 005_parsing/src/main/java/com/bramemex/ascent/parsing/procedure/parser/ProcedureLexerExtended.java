/*
 * A ProcedureLexer subclass that adds no behaviour; its constructors pass the input and state
 * upward, the one-argument form creating fresh RecognizerSharedState.
 */
package com.bramemex.ascent.parsing.procedure.parser;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.RecognizerSharedState;

public class ProcedureLexerExtended extends ProcedureLexer {
    public ProcedureLexerExtended() {
    }

    public ProcedureLexerExtended( CharStream input ) {
        this( input, new RecognizerSharedState() );
    }

    public ProcedureLexerExtended( CharStream input, RecognizerSharedState state ) {
        super( input, state );
    }
}
