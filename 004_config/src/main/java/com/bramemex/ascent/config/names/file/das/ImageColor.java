/*
 * Enum that declares no constants, so a variable of this type can only hold null.
 */
package com.bramemex.ascent.config.names.file.das;

public enum ImageColor {
    ;
}
