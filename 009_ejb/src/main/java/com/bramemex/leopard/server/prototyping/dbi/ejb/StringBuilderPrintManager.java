/*
 * Collects printed objects in a string buffer and returns them on demand.
 */
package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.parsing.environment.IPrintManager;

public class StringBuilderPrintManager implements IPrintManager {

	/**
	 * getOutput empties it, so each call returns only text printed since the previous call.
	 */
	private StringBuilder outputBuilder = new StringBuilder();

	/* (non-Javadoc)
	 * @see com.bramemex.ascent.parsing.environment.IPrintManager#print(java.lang.Object) */
	public void print(Object object) {
		outputBuilder.append(object);
	}

	/* (non-Javadoc)
	 * @see
	 * com.bramemex.ascent.parsing.environment.IPrintManager#println(java.lang.Object) */
	public void println(Object object) {
		// Object text first, then a newline; for example println(5) after print("a") leaves
		// "a5\n".
		print(object);
		println();
	}

	/* (non-Javadoc)
	 * @see com.bramemex.ascent.parsing.environment.IPrintManager#println() */
	public void println() {
		outputBuilder.append("\n");
	}

	public String getOutput() {
		String retVal = outputBuilder.toString();
		outputBuilder.delete(0, outputBuilder.length());
		return retVal;
	}
}
