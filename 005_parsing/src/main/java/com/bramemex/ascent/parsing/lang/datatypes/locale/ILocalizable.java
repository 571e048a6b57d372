package com.bramemex.ascent.parsing.lang.datatypes.locale;

import java.util.Locale;

/**
 * Interface to provide a way of returning an implementing object's value as a
 * specific locale String.
 */
public interface ILocalizable
{
    /**
     * Returns an object's value as a locale-specific String.
     * 
     * @param aLocale
     *            Locale to use to convert value.
     * 
     * @return Locale-specific String representation of value
     */
    String toString(Locale aLocale);
}
