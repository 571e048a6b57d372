/*
 * Advance mode that IDasTag reports, either PROMPT or AUTOMATIC.
 */
package com.bramemex.ascent.config.names.file.das;

public enum Advance {
    PROMPT,
    AUTOMATIC
}
