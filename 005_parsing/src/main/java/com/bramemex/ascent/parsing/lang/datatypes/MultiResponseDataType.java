/*
 * Data type whose cast returns null for every input.
 */
package com.bramemex.ascent.parsing.lang.datatypes;

import com.bramemex.ascent.parsing.lang.exceptions.LanguageException;

public class MultiResponseDataType extends AbstractDataType {
    @Override
    public Object cast(Object object) throws LanguageException {
        return null;
    }
}
