package com.bramemex.ascent.data.access.test.util;

import com.bramemex.ascent.parsing.util.ILanguageLine;

/**
 * A line that carries only command text; its label is always the empty string.
 */
public class LanguageLineImpl implements ILanguageLine {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private final String s;

	/**
	 * Instantiates a new line impl.
	 * 
	 * @param s
	 *            the command text of the line
	 */
	public LanguageLineImpl(String s) {
		this.s = s;
	}

	public String getLabel() {
		return "";
	}

	@Override
	public String getCommand() {
		return s;
	}

}
