/*
 * Holds a file as an ordered list of language lines, built up one line at a time through addLine
 * and read back through getLines.
 */
package com.bramemex.ascent.data.access.test.util;

import com.bramemex.ascent.parsing.util.ILanguageFile;
import com.bramemex.ascent.parsing.util.ILanguageLine;

import java.util.ArrayList;
import java.util.List;

public class LanguageFileImpl implements ILanguageFile {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private List<ILanguageLine> lines;
    
    public LanguageFileImpl() {
    }
    
    @Override
    public List<ILanguageLine> getLines() {
        // Returns null, not an empty list, until the first line has been added.
        return lines;
    }

    @Override
    public void addLine(ILanguageLine line) {
        if (lines == null) {
            lines = new ArrayList<ILanguageLine>();
                    }
        lines.add(line);
    }

}
