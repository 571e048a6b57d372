/*
 * Provides the current IConfig; ILogonContext exposes one of these.
 */
package com.bramemex.ascent.parsing.environment;

public interface IConfigManager {
    IConfig getConfig();
}
