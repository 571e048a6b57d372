package com.bramemex.ascent.parsing.util;

import java.io.Serializable;

/**
 * An interface for a line of a language file or a resource file.
 */
public interface ILanguageLine extends Serializable {
    /**
     * Serializable so lines can be stored along with their owning ILanguageFile.
     */
    public String getLabel();

    public String getCommand();
}
