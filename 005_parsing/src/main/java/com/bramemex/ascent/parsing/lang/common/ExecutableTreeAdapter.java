/*
 * Lets ANTLR tree construction produce ExecutableTree nodes, carrying over the IExecutable of any
 * token that is also an IExecutableContainer.
 */
package com.bramemex.ascent.parsing.lang.common;

import com.bramemex.ascent.parsing.common.IExecutableContainer;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTreeAdaptor;

public class ExecutableTreeAdapter extends CommonTreeAdaptor
{

	@Override
	public Object create(Token payload)
	{
		ExecutableTree tree = new ExecutableTree(payload);
		// Other tokens give a node with no executable, which executeTree skips while still
		// visiting its children.
		if (payload instanceof IExecutableContainer)
		{
			IExecutableContainer realToken = (IExecutableContainer) payload;
			tree.setExecutable(realToken.getExecutable());
		}
		
		return tree;
	}
}
