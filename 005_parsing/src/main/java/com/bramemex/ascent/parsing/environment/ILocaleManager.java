/*
 * Supplies the Locale used by this environment's services.
 */
package com.bramemex.ascent.parsing.environment;

import java.util.Locale;

public interface ILocaleManager {
    public Locale getLocale();
}
