/*
 * Maps multi-dimensional subscripts with inclusive per-dimension bounds onto one flat offset in
 * row-major order, and leaves storage of the flat slots to subclasses. get and set convert
 * subscripts through calculateOneDimensionalIndex, which multiplies each shifted subscript by a
 * stride cached on first use. calculateSize applies the same formula to the upper bounds to count
 * the elements.
 */
package com.bramemex.ascent.parsing.lang.datatypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseMultiDimensionalArray<T> implements IMultiDimensionalArray<T>
{
   protected final List<Integer> lowerIndexes;
   protected final List<Integer> upperIndexes;
   
   private int[] helpIndexes;
   
   public BaseMultiDimensionalArray(List<Integer> indexes) {
       this(Arrays.asList(createDefaultLowerIndexes(indexes.size())), indexes);
   }
       
   public BaseMultiDimensionalArray(List<Integer> lowerIndexes, List<Integer> upperIndexes) {
       this.upperIndexes = Collections.unmodifiableList(new ArrayList<Integer>(upperIndexes));
       this.lowerIndexes = Collections.unmodifiableList(new ArrayList<Integer>(lowerIndexes));
   }

    protected static Integer[] createDefaultLowerIndexes(int length) {
        Integer[] lowerIndexes = new Integer[length];
        Arrays.fill(lowerIndexes, 1);
        return lowerIndexes;
    }        
    
    @Override
   public T get(int ... index) {
       int oneDimensionalIndex = calculateOneDimensionalIndex(index);
       return getByOneDimensionalIndex(oneDimensionalIndex);
   }
   
   @Override
   public T set(T value, int ...index) {
       int oneDimensionalIndex = calculateOneDimensionalIndex(index);
       T oldValue = getByOneDimensionalIndex(oneDimensionalIndex);
       setByOneDimensionalIndex(value, oneDimensionalIndex);
       return oldValue;
   }
   
   protected abstract T getByOneDimensionalIndex(int oneDimensionalIndex);
   
   protected abstract void setByOneDimensionalIndex(T value, int oneDimensionalIndex);
   
   @Override
   public List<Integer> getDimensions() {
       // Returns the upper bounds, not element counts; the two differ when a lower bound is not 1.
       return upperIndexes;
   }

    /**
    @return count of elements
    */
    protected int calculateSize() {
       int[] lastIndex = new int[upperIndexes.size()];
       for (int i = 0; i < upperIndexes.size(); i ++) {
           lastIndex[i] = upperIndexes.get(i);
       }
       // The upper bounds address the last slot, so adding 1 gives the count: bounds 1..2 by 1..3
       // give offset 5 and size 6.
       return calculateOneDimensionalIndex(lastIndex) + 1;
   }
   
    /**
     * Expects one in-range subscript per dimension, which is not checked. For bounds 1..2 by 1..3,
     * (2, 3) gives (2-1)*3 + (3-1)*1 = 5.
     */
    protected int calculateOneDimensionalIndex(int ... index) {
       int finalIndex = 0;
       for (int i = 0; i < index.length; i ++) {
           // shift the user index by the lower bound
           int subscript = index[i] - lowerIndexes.get(i);
           finalIndex += getHelperIndex(i+1) * subscript;
       }            
       return finalIndex;       
    }

   private int getHelperIndex(int hi){
      int n = upperIndexes.size();
      // The last dimension varies fastest and has stride 1, so the cache holds only n-1 strides.
      if (hi == n) {
         return 1;
      }

      return getHelperIndexes()[hi-1];
   }

   private int[] getHelperIndexes(){
      if (helpIndexes == null) {
         int n = upperIndexes.size();
         helpIndexes = new int[n-1];
         int helperIndex = 1;
         // go backward
         for (int k = n; k > 1; k --){
            int numberOfElements = upperIndexes.get(k-1) - lowerIndexes.get(k-1) + 1;
            helperIndex *= numberOfElements;
            // Entry k-2 is the product of the extents of dimensions k to n; for extents 2 and 3
            // the cache is {3}.
            helpIndexes[k-2] = helperIndex;
         }
      }

      return helpIndexes;
   }
}
