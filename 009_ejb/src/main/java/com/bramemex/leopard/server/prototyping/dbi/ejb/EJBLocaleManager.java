/*
 * Gives parsers the JVM default locale, the same for every caller.
 */
package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.parsing.environment.ILocaleManager;

import java.util.Locale;

public class EJBLocaleManager implements ILocaleManager {

	@Override
	public Locale getLocale() {
		return Locale.getDefault();
	}

}
