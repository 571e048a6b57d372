/*
 * A class in the aspects package that holds one private IParser field.
 */
package com.bramemex.ascent.parsing.common.aspects;

import com.bramemex.ascent.parsing.common.parser.IParser;

public class ParserCreation {
    private IParser parserInterface;

}
