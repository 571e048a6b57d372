/*
 * Caps the length of a String, int[] or char[] at a configured size. It returns the input itself
 * when it fits and a shortened copy otherwise. Any other input, null included, raises a
 * LanguageException.
 */
package com.bramemex.ascent.parsing.lang.datatypes;

import com.bramemex.ascent.parsing.lang.exceptions.LanguageException;
import com.bramemex.ascent.parsing.lang.exceptions.LanguageExceptionNumbers;

import java.util.Arrays;

/**
 * Strips input when it's longer than specified maxSize.
 */
public class AlphanumericDataType extends AbstractDataType {
    private final int maxSize;
    
    public AlphanumericDataType() {
        this(null);
    }
    
    public AlphanumericDataType(Integer maxSize) {
        // A null size means no limit. A negative size is clamped to 0 so the substring and copy
        // calls get a valid end, and with 0 every input becomes empty.
        this.maxSize = maxSize == null ? Integer.MAX_VALUE 
                                       : Math.max(maxSize, 0);
    }    
        
    @Override
    public Object cast(Object object) throws LanguageException {
        if (object instanceof String) {
            String stringObject = (String) object;
            if (stringObject.length() > getMaxSize()) {
               // With size 3, "abcdef" becomes "abc", while "ab" is returned as is.
               return stringObject.substring(0, getMaxSize());
            } else {
                return stringObject;
            }            
        }
        if (object instanceof int[]) {
            int[] intArray = (int[]) object;
            if (intArray.length > getMaxSize()) {
               return Arrays.copyOfRange(intArray, 0, getMaxSize());
            } else {
                return intArray;
            }            
        }
        if (object instanceof char[]) {
            char[] charArray = (char[]) object;
            if (charArray.length > getMaxSize()) {
               return Arrays.copyOfRange(charArray, 0, getMaxSize());
            } else {
                return charArray;
            }            
        }
                
        throw new LanguageException(LanguageExceptionNumbers.CANNOT_CAST_OBJECT);
    }           

    private int getMaxSize() {
        return maxSize;
    }
}
