/*
 * Exposes the logged-on user's name, session id and config manager.
 */
package com.bramemex.ascent.parsing.environment;

public interface ILogonContext {
    public IConfigManager getConfigManager();

    public String getUserName();

    public String getSessionId();
}
