/*
 * Defines four fixed data type categories as plain enum constants.
 */
package com.bramemex.ascent.parsing.util.tablename;

public enum DataType {
    ALPHANUMERIC, NUMERIC, MULTI_RESPONSE, GRAPHICS
}
