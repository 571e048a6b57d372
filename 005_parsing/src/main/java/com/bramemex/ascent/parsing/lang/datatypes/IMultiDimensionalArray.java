/*
 * Contract for arrays addressed by one subscript per dimension, where set returns the value it
 * replaced.
 */
package com.bramemex.ascent.parsing.lang.datatypes;

import java.util.List;

public interface IMultiDimensionalArray<T>
{
   public T get(int ... index);

   public T set(T value, int ... index);

   public List<Integer> getDimensions();
}
