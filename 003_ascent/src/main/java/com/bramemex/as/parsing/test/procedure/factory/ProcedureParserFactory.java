/*
 * Builds procedure-language parsers from either a file path or a text string, reading the input
 * case-insensitively. One lexer, one line-separated token stream and one parser are kept in static
 * fields and reused on every call. Only the first call creates the parser and gives it its tree
 * adaptor and calculator. Later calls just point the shared objects at the new input, so a parser
 * handed out earlier then reads the newest text.
 */
package com.bramemex.as.parsing.test.procedure.factory;

import com.bramemex.ascent.parsing.common.ExecutableTreeAdapter;
import com.bramemex.ascent.parsing.common.parser.stream.LineSeparatedCommandsTokenStream;
import com.bramemex.ascent.parsing.common.streams.ANTLRNoCaseFileStream;
import com.bramemex.ascent.parsing.common.streams.ANTLRNoCaseStringStream;
import com.bramemex.ascent.parsing.procedure.parser.ProcedureLexer;
import com.bramemex.ascent.parsing.procedure.parser.ProcedureParser;

import java.io.File;

import org.antlr.runtime.CharStream;

public class ProcedureParserFactory {

	private static ProcedureParser parser;
	private static ProcedureLexer lex;
	private static LineSeparatedCommandsTokenStream tokens;

	public static ProcedureParser getInstance(File file) throws Exception {
		CharStream charStream = new ANTLRNoCaseFileStream(file.getAbsolutePath());
		return createParser(charStream);
	}

	public static ProcedureParser getInstance(String procedureText) throws Exception {
		CharStream charStream = new ANTLRNoCaseStringStream(procedureText);
		return createParser(charStream);
	}

	private static ProcedureParser createParser(CharStream charStream) throws Exception {
		LineSeparatedCommandsTokenStream stream = getTokenStream(charStream);

		// The token stream is built before this check, so on the first call the parser is created
		// over it; on later calls the existing parser is rebound and keeps its adaptor and
		// calculator.
		if (parser == null) {
			parser = new ProcedureParser(stream);
			parser.setTreeAdaptor(new ExecutableTreeAdapter());
			parser.setCalculator(CalculatorFactory.getCalculator());
		} else {
			parser.setTokenStream(stream);
		}
		// Runs on every call, after the parser is known to exist, so the new stream can resolve
		// token names through that parser.
		stream.setTokenNamesProvider(parser);
		return parser;
	}

	private static LineSeparatedCommandsTokenStream getTokenStream(CharStream charStream) {
		// The lexer is rebound to the new characters before the token stream takes it as its
		// source, so the stream always reads tokens from the current input.
		if (lex == null) {
			lex = new ProcedureLexer(charStream);
		} else {
			lex.setCharStream(charStream);
		}
		if (tokens == null) {
			tokens = new LineSeparatedCommandsTokenStream(lex);
		} else {
			tokens.setTokenSource(lex);
		}
		return tokens;
	}
}
