/*
 * Library format that ILibraryTag reports; JDBC is the only constant declared.
 */
package com.bramemex.ascent.config.names.file.library;

public enum LibraryFormat {
    JDBC
}
