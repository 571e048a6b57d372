/*
 * Text case choice used by IDasTag for both text case and query editor case.
 */
package com.bramemex.ascent.config.screen;

public enum Case {
    UPPER,
    LOWER,
    MIXED
}
