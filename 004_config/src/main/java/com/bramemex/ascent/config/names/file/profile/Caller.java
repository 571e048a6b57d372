/*
 * Caller kind that IProfileTag reports, either DEFAULT or ASCAPI.
 */
package com.bramemex.ascent.config.names.file.profile;

public enum Caller {
    DEFAULT,
    ASCAPI

}
