/*
 * Serializable contract describing a library by name, user id, LibraryFormat and a location
 * string.
 */
package com.bramemex.ascent.config.names.file.library;

import java.io.Serializable;

public interface ILibraryTag extends Serializable {
    public String getName();

    public String getUserId();

    public LibraryFormat getFormat();

    public String getLocation();

}
