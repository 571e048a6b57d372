/*
 * An ANTLR tree adaptor whose create(Token) builds ExecutableTree nodes in place of plain
 * CommonTree nodes. If the token is an IExecutableContainer, its executable is copied onto the
 * node; any other token leaves the node's executable null.
 */
package com.bramemex.ascent.parsing.common;

import com.bramemex.ascent.parsing.lang.common.IExecutable;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTreeAdaptor;

public class ExecutableTreeAdapter extends CommonTreeAdaptor {
    @Override
    public Object create(Token token) {
        final IExecutable exec = extractExecutableFromToken(token);
        // When no executable is stored on the node, the anonymous subclass reads it from the token
        // each time it is asked. An executable attached to the token after this node was built is
        // therefore still found. A non-null stored value always takes priority.
        ExecutableTree executableTree = new ExecutableTree(token) {
            @Override
            public IExecutable getExecutable() {
                IExecutable executable = super.getExecutable();
                if (executable == null) {
                    return extractExecutableFromToken(this.token);
                } else {
                    return executable;
                }
            }
        };
        executableTree.setExecutable(exec);
        return executableTree;
    }

    private IExecutable extractExecutableFromToken(Token token) {
        if (token instanceof IExecutableContainer) {
            IExecutableContainer c = (IExecutableContainer) token;
            return c.getExecutable();
        } else return null;
    }

}
