package com.bramemex.ascent.parsing.common.streams;

class LAHelper {
    /**
     * Follows ANTLR's LA convention: i = 1 is the current character and i = -1 the previous one;
     * -1 is returned past either end.
     */
    public static int LA(int i, int position, int count, char[] dataArray) {
        if (i == 0) {
            return 0; // undefined
        }
        if (i < 0) {
            i++; // e.g., translate LA(-1) to use offset i=0; then data[p+0-1]
            // using last index OK since i=-1_, -1 + 1 = 0
            if (position + i - 1 < 0) {
                return -1; // no char before the first one
            }
        }
        if (position + i - 1 >= count) {
            return -1;
        }
        // Only the value returned to the lexer is upper-cased; dataArray itself stays unchanged.
        return Character.toUpperCase(dataArray[position + i - 1]);
    }

}
