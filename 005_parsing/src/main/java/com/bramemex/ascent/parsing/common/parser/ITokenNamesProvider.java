/*
 * Supplies the token-type name table that LineSeparatedCommandsTokenStream indexes by type.
 */
package com.bramemex.ascent.parsing.common.parser;

public interface ITokenNamesProvider {
    String[] getTokenNames();
}
