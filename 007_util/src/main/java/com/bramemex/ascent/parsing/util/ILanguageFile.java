package com.bramemex.ascent.parsing.util;

import java.io.Serializable;
import java.util.List;

/**
 * An interface for a language file or a resource file.
 */
public interface ILanguageFile extends Serializable {
    /**
     * Lines are ILanguageLine values, themselves Serializable, so a serialized file carries them.
     */
    public List<ILanguageLine> getLines();

    public void addLine(ILanguageLine line);
}
