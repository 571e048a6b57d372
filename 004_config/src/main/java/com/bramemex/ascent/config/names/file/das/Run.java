/*
 * Editor run behaviour values returned by IDasTag, either RETURN or END.
 */
package com.bramemex.ascent.config.names.file.das;

public enum Run {
    RETURN,
    END
}
