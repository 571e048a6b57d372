package com.bramemex.ascent.parsing.lang.datatypes.locale;

import java.util.Locale;

/**
 * Simple interface to provide a way of representing a locale-specific name and
 * abstraction layer for objects that might be localizable.
 * 
 */
public interface ILocalizableManager
{
    /**
     * Returns an object's value as a locale-specific String.
     * 
     * @param aParameter
     *            Object whose value is converted.
     * @param aLocale
     *            Locale to use to convert value.
     * 
     * @return Locale-specific String representation of aParameter
     */
    String toString(Object aParameter, Locale aLocale);
}
