/*
 * Get/set contract for one IExecutable, implemented by ExecutableTree and
 * ExecutableContainerCommonToken.
 */
package com.bramemex.ascent.parsing.common;

import com.bramemex.ascent.parsing.lang.common.IExecutable;

public interface IExecutableContainer {
    public void setExecutable(IExecutable executable);

    public IExecutable getExecutable();
}
