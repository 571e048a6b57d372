/*
 * Serializable contract exposing a system entry's name and its license key string.
 */
package com.bramemex.ascent.config.names.file.system;

import java.io.Serializable;

public interface ISystemTag extends Serializable {
    public String getName();

    public String getLicenseKey();

}
