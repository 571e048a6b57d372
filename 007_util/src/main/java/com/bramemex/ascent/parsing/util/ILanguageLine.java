package com.bramemex.ascent.parsing.util;

import java.io.Serializable;

/**
 * Свой интерфейс для строки языкового файла или ресурсного файла.
 */
public interface ILanguageLine extends Serializable {
    /**
     * Serializable so lines can be stored along with their owning ILanguageFile.
     */
    public String getLabel();

    public String getCommand();
}
