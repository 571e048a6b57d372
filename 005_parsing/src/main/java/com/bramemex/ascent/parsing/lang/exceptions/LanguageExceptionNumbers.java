package com.bramemex.ascent.parsing.lang.exceptions;

/**
 * LanguageExceptionNumbers contain "error" codes used when throwing a
 * LanguageException.
 *  
 */
public final class LanguageExceptionNumbers
{
    /** Invalid cast */
    public static final int CANNOT_CAST_OBJECT = 0;
}
