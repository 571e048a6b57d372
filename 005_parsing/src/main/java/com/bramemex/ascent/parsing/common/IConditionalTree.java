/*
 * Get/set contract for a node flag; ExecutableTree defaults it to false.
 */
package com.bramemex.ascent.parsing.common;

public interface IConditionalTree {
    boolean isConditionalChildrenProcession();

    void setConditionalChildrenProcession(boolean conditionalChildrenProcession);
}
