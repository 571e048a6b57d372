/*
 * Collects printed text in a memory buffer so it can be read back as a string.
 */
package com.bramemex.ascent.data.access.test.util;

import com.bramemex.ascent.parsing.environment.IPrintManager;

public class StringBuilderPrintManager implements IPrintManager {

	private StringBuilder outputBuilder = new StringBuilder();

	public StringBuilderPrintManager() {
		super();
	}

	public void print(Object object) {
		outputBuilder.append(object);
	}

	public void println(Object object) {
		print(object);
		println();
	}

	public void println() {
		outputBuilder.append("\n");
	}

	public String getOutput() {
		// Reading the output also empties the buffer, so each call returns only what was printed
		// since the previous call.
		String retVal = outputBuilder.toString();
		outputBuilder.delete(0, outputBuilder.length());
		return retVal;
	}
}
