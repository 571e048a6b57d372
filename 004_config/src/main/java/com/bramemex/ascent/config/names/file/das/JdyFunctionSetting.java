/*
 * Value that IDasTag returns from getJdyFunctionSetting, either CENTURY or YEAR.
 */
package com.bramemex.ascent.config.names.file.das;

public enum JdyFunctionSetting {
    CENTURY,
    YEAR
}
