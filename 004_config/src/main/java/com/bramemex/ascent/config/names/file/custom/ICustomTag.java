/*
 * Serializable contract for a custom entry described by type, name and value strings.
 */
package com.bramemex.ascent.config.names.file.custom;

import java.io.Serializable;

public interface ICustomTag extends Serializable {
    public String getType();
    public String getName();
    public String getValue();
}
