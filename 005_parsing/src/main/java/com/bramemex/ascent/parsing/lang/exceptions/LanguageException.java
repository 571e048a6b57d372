/*
 * Checked exception built from a numeric code and an optional description, which becomes the
 * message.
 */
package com.bramemex.ascent.parsing.lang.exceptions;

/**
 * LanguageException
 * 
 */
public class LanguageException extends Exception
{
    /**
     * Default uid
     */
    private static final long serialVersionUID = 5400355680233621412L;

    /**
     * Constructor for LanguageException.
     */
    public LanguageException(int anExceptionNumber)
    {
        // With no description, the message is null.
        this(anExceptionNumber, null);
    }

    /**
     * Constructor for LanguageException.
     */
    public LanguageException(int anExceptionNumber, String anExceptionDescription)
    {
        super(anExceptionDescription);
    }

}
