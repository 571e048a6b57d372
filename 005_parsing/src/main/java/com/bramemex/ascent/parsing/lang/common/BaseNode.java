package com.bramemex.ascent.parsing.lang.common;

import com.bramemex.ascent.parsing.environment.IEnvironment;

/**
 * Storage for information about node in the tree:
 * <li> executable - executable code for node in the tree
 * </ul>
 */
public abstract class BaseNode
{
	private IExecutable executable;
	// Command name for the node. Not null only if node contains command and
	// command contains command name.
	private String command;

	/**
	 * Already lower case whenever it was set through setCommand, so callers can compare it with
	 * lower-case keywords.
	 */
	public String getCommand()
	{
		return command;
	}

	public void setCommand(String command)
	{
		// Convert to lower case. Keywords don't depend on case while execution
		// and must be canonized.
		this.command = command == null ? command : command.toLowerCase();
	}

	/**
	 * Returns the executable code which was set for this node in the tree
	 * 
	 * @return The executable code for this node
	 */
	public IExecutable getExecutable()
	{
		return executable;
	}

	/**
	 * Sets the executable code for this node in the tree
	 * 
	 * @param executable
	 *            The executable code for this node
	 */
	public void setExecutable(IExecutable executable)
	{
		this.executable = executable;
	}

	public abstract Object jjtGetChild(int i);

	public abstract int jjtGetNumChildren();

	/**
	 * Returns executable code (traversing all nodes from this one to all leafs
	 * and execute code for each). This code is actually composite executable
	 * code.
	 * 
	 * @return The executable code which is actually executable code of all
	 *         child nodes
	 */
	public IExecutable traverseExecutable()
	{
		// The returned executable walks the children but not this node, so setting it as this
		// node's executable does not call itself again.
		return new IExecutable()
		{
			@Override
			public Object execute(IEnvironment env) throws RuntimeException
			{
				// A null return is the fixed result; child results are thrown away.
				traverseChildrenOnly(BaseNode.this, env);
				return null;
			}

		};
	}

	/**
	 * Performs traverse of the current node
	 * 
	 * @param env
	 */
	public void traverseChildren(IEnvironment env)
	{
		traverseChildren(this, env);
	}

	/**
	 * Traverse children nodes from this one to all leafs and execute
	 * environment code (traversing all nodes from this one to all leafs and
	 * execute code for each).
	 * 
	 * @param env
	 *            The environment with all information needed for execution
	 */
	public static void traverseChildren(BaseNode current, IEnvironment env)
	{
		// A node with its own executable replaces the default walk; its children are visited only
		// if that executable walks them itself, for example through traverseExecutable.
		IExecutable executable = current.getExecutable();
		if (executable == null)
		{
			traverseChildrenOnly(current, env);
		} else
		{
			executable.execute(env);
		}
	}

	/**
	 * Execute code in the tree (traversing all nodes from this one to all leafs
	 * and execute code for each). The main difference from traverseChildren is
	 * that this method doesn't execute current node, but executes only all
	 * children.
	 * 
	 * @param env
	 *            The environment with all information needed for execution
	 */
	private static void traverseChildrenOnly(BaseNode current, IEnvironment env)
	{
		int count = current.jjtGetNumChildren();
		for (int i = 0; i < count; i++)
		{
			// Every child must be a BaseNode; any other type throws ClassCastException here.
			BaseNode child = (BaseNode) current.jjtGetChild(i);
			traverseChildren(child, env);
		}
	}
}
