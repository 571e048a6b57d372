/*
 * Reports the JVM default locale, read on each call, so a changed default shows at once.
 */
package com.bramemex.ascent.data.access.test.util;

import com.bramemex.ascent.parsing.environment.ILocaleManager;

import java.util.Locale;

public class LocaleManager implements ILocaleManager {

    public LocaleManager() {
        super();
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

}
