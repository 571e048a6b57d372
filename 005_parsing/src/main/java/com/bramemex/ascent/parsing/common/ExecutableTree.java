/*
 * An ANTLR tree node that carries an IExecutable and a boolean flag about conditional processing
 * of its children. ExecutableTreeAdapter creates these nodes and fills the executable from the
 * token they wrap.
 */
package com.bramemex.ascent.parsing.common;

import com.bramemex.ascent.parsing.lang.common.IExecutable;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;

public class ExecutableTree extends CommonTree implements IExecutableContainer, IConditionalTree {
    public IExecutable executable;
    /**
     * Starts as false and changes only through setConditionalChildrenProcession.
     */
    private boolean conditionalChildrenProcession = false;

    public ExecutableTree(Token token) {
        super(token);
    }

    @Override
    public void setExecutable(IExecutable executable) {
        this.executable = executable;
    }

    @Override
    public IExecutable getExecutable() {
        return executable;
    }

    @Override
    public boolean isConditionalChildrenProcession() {
        return conditionalChildrenProcession;
    }

    @Override
    public void setConditionalChildrenProcession(boolean conditionalChildrenProcession) {
        this.conditionalChildrenProcession = conditionalChildrenProcession;
    }
}
