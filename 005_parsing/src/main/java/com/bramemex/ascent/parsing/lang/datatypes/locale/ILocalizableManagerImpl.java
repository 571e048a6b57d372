/*
 * Converts a value to a string for a given locale. Null stays null, and any Number is formatted
 * with the locale's number format, with grouping off and no limit on fraction digits. Any other
 * object uses its own toString. The formatted characters are copied out of the formatter's
 * character iterator into a plain string.
 */
package com.bramemex.ascent.parsing.lang.datatypes.locale;

import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Implement a default version of a Localizable Manager
 */
public class ILocalizableManagerImpl implements ILocalizableManager
{
    /*
     * (non-Javadoc)
     * 
     * @see com.bramemex.ascent.parsing.lang.datatypes.locale.ILocalizableManager#toString(java.lang.Object,
     *      java.util.Locale)
     */
    public String toString(Object aParameter, Locale aLocale)
    {
        if (aParameter == null)
        {
            return null;
        }

        if (aParameter instanceof Number)
        {
            Number number = (Number) aParameter;

            return localizeNumber(number, aLocale);
        }

        // Values that are not numbers ignore the locale.
        return aParameter.toString();
    }

    private String localizeNumber(Number aNumber, Locale aLocale)
    {
        // create number formatter
        NumberFormat numberFormat = NumberFormat.getNumberInstance(aLocale);
        // With grouping off, 1234567 in Locale.US gives "1234567", not "1,234,567".
        numberFormat.setGroupingUsed(false);
        // Every fraction digit is kept, where the formatter would round to three.
        numberFormat.setMaximumFractionDigits(Integer.MAX_VALUE);

        AttributedCharacterIterator formatIterator = numberFormat
            .formatToCharacterIterator(aNumber);

        StringBuffer locStr = new StringBuffer();
        // Each character is copied in order until the iterator returns DONE.
        for (char ch = formatIterator.first(); ch != CharacterIterator.DONE; ch = formatIterator
            .next())
        {
            locStr.append(ch);
        }

        return locStr.toString();
    }
}
