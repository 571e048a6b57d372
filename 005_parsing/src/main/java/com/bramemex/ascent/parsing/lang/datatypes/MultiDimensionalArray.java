/*
 * Stores the elements in a flat Object array that is sized from the bounds and allocated on first
 * access. Each element starts as null, so a set on an untouched slot returns null.
 */
package com.bramemex.ascent.parsing.lang.datatypes;

import java.util.Arrays;
import java.util.List;

public class MultiDimensionalArray<T> extends BaseMultiDimensionalArray<T>
{
    private Object[] values;

    /**
     * A single array gives the upper bounds, and each lower bound defaults to 1.
     */
    public MultiDimensionalArray(Integer[] indexes) {
        this(Arrays.asList(indexes));
    }
       
   public MultiDimensionalArray(List<Integer> indexes) {
       super(indexes);
   }
   
   public MultiDimensionalArray(Integer[] lowerIndexes, Integer[] upperIndexes) {
       this(Arrays.asList(lowerIndexes), Arrays.asList(upperIndexes));
   }
   
   public MultiDimensionalArray(List<Integer> lowerIndexes, List<Integer> upperIndexes) {
       super(lowerIndexes, upperIndexes);  
   }
    
    @Override
    public String toString() {
        // Lists the flat slots in row-major order, allocating the storage if nothing was stored
        // yet.
        return Arrays.toString(getValues());        
    }
    
    private Object[] getValues() {
        if (values == null) {
            values = new Object[calculateSize()];
        }
        return values;
    }

    protected int getOneDimensionalSize() {
        return getValues().length;
    }

    @Override
    protected T getByOneDimensionalIndex(int oneDimensionalIndex) {
        return (T) getValues()[oneDimensionalIndex];
    }

    @Override
    protected void setByOneDimensionalIndex(T value, int oneDimensionalIndex) {
        getValues()[oneDimensionalIndex] = value;
    }    
}
