/*
 * Base for data types that convert a value to their own form, signalling failure with a
 * LanguageException.
 */
package com.bramemex.ascent.parsing.lang.datatypes;

import com.bramemex.ascent.parsing.lang.exceptions.LanguageException;

public abstract class AbstractDataType
{
	public abstract Object cast(Object object) throws LanguageException;
}
