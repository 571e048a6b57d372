/*
 * Abstract base for print managers that holds an ILocaleManager, null until set. The three print
 * methods are left to subclasses.
 */
package com.bramemex.ascent.parsing.environment;

public abstract class IPrintManagerImpl implements IPrintManager {
    private ILocaleManager localeManager;

    public ILocaleManager getLocaleManager() {
        return localeManager;
    }

    public void setLocaleManager(ILocaleManager localeManager) {
        this.localeManager = localeManager;
    }
}
