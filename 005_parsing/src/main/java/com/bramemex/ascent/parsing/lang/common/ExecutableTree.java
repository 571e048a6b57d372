/*
 * ANTLR tree node that carries an IExecutable and a conditional flag, both read by
 * ExecutableHelper.executeTree as it walks the tree in preorder.
 */
package com.bramemex.ascent.parsing.lang.common;

import com.bramemex.ascent.parsing.common.IConditionalTree;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;

public class ExecutableTree extends CommonTree implements IExecutableTree, IConditionalTree
{

	private IExecutable executable;
	/**
	 * When true, an unforced executeTree returns at this node, so neither it nor its children run;
	 * a forced run from ExecutableHelper clears the flag for that run and restores it afterwards.
	 */
	private boolean conditionalChildrenProcession;

	public ExecutableTree(Token token)
	{
		super(token);
	}

	@Override
	public void setExecutable(IExecutable executable)
	{
		this.executable = executable;
	}

	@Override
	public IExecutable getExecutable()
	{
		return executable;
	}

	@Override
	public boolean isConditionalChildrenProcession()
	{
		return conditionalChildrenProcession;
	}

	@Override
	public void setConditionalChildrenProcession(boolean conditionalChildrenProcession)
	{
		this.conditionalChildrenProcession = conditionalChildrenProcession;
	}
}
