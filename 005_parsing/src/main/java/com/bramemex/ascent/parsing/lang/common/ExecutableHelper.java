package com.bramemex.ascent.parsing.lang.common;

import com.bramemex.ascent.parsing.common.IConditionalTree;
import com.bramemex.ascent.parsing.common.IExecutableContainer;
import com.bramemex.ascent.parsing.environment.IEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.antlr.runtime.tree.Tree;

public class ExecutableHelper
{

	/**
	 * Converts objects to Executable objects
	 * 
	 * @param object
	 *            The object to be converted
	 */
	public static IExecutable convertToExecutable(final Object object)
	{
		return convertToExecutable(object, false);
	}

	/**
	 * Converts objects to Executable objects
	 * 
	 * @param object
	 *            The object to be converted
	 * @param executeTree
	 *            Is this object represents executable tree.
	 */
	public static IExecutable convertToExecutable(final Object object, final boolean executeTree)
	{
		// The wrapper keeps the object and the flag; nothing runs until execute is called.
		return new IForceableExecutable()
		{

			@Override
			public Object execute(IEnvironment env) throws RuntimeException
			{
				// Plain execute never forces, so conditional subtrees stay skipped.
				return execute(env, false);
			}

			@Override
			public Object execute(IEnvironment env, boolean force)
			{
				if (executeTree)
				{
					// Only an IConditionalTree is run in tree mode; any other object gives null
					// without running anything.
					IConditionalTree tree = null;
					if (object instanceof IConditionalTree)
					{
						tree = (IConditionalTree) object;
						// The flag is saved and restored in finally, so a forced run does not
						// leave the tree marked unconditional even if execution throws.
						boolean wasConditional = tree.isConditionalChildrenProcession();
						try
						{
							if (tree != null && force)
							{
								tree.setConditionalChildrenProcession(false);
							}
							executeTree(object, env);
						} finally
						{
							if (tree != null)
							{
								tree.setConditionalChildrenProcession(wasConditional);
							}
						}
					}
					return null;

				} else
				{
					return object;
				}

			}

		};
	}

	/**
	 * If object is an IExecutableContainer object, the Executable object passed in will be set into the
	 * IExecutableContainer.
	 * 
	 * @param object
	 *            The object into which the IExecutable object should be set
	 * @param executable
	 *            The Executable to set
	 */
	public static void setExecutable(Object object, IExecutable executable)
	{
		if (object instanceof IExecutableContainer)
		{
			IExecutableContainer executableObj = (IExecutableContainer) object;
			executableObj.setExecutable(executable);
		}
	}

	/**
	 * Finds if the object passed in contains an associated IExecutable. If this is the case, just return the object
	 * passed in. If this is not the case, create a proxy which implements the IExecutableContainer interface. Add this
	 * to the object passed in, and return the new object. The IExecutable associated with the returned object should be
	 * set by the caller immediately after calling this method
	 * 
	 * @param object
	 *            The object into which the IExecutable should be set and converted into a IExecutableContainer
	 * @return The IExecutableContainer
	 */
	public static Object convertObjectToExecutable(final Object object)
	{
		if (object == null)
		{
			return null;
		}

		if (object instanceof IExecutableContainer)
		{
			return object;
		}

		Class[] interfaces = object.getClass().getInterfaces();

		List<Class> interfacesList = new ArrayList<Class>();
		interfacesList.add(IExecutableContainer.class);
		interfacesList.add(IConvertedObject.class);
		interfacesList.addAll(Arrays.asList(interfaces));

		// The proxy implements IExecutableContainer, IConvertedObject and the interfaces declared
		// directly on the object's own class; superclass interfaces are not added, so casts to
		// them fail.
		return Proxy.newProxyInstance(object.getClass().getClassLoader(),
				interfacesList.toArray(new Class[interfacesList.size()]), new InvocationHandler()
				{
					private IExecutable executable;

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
					{
						// A null args array means a call with no arguments, which tells the getter
						// apart from overloads of the same name.
						if (method.getName().equals("getExecutable") && args == null)
						{
							return executable;
						} else if (method.getName().equals("setExecutable") && args.length == 1)
						{
							// A single argument that is not an IExecutable falls through and goes
							// to the real object, which may not have the method.
							if (args[0] instanceof IExecutable)
							{
								executable = (IExecutable) args[0];
								return null;
							}
						} else if (method.getName().equals("getRealObject") && args == null)
						{
							return object;
						}
						// Every other call goes on to the wrapped object unchanged.
						return method.invoke(object, args);
					}
				});
	}

	/**
	 * Executes the tree by executing each IExecutableObject by walking the tree in preorder
	 * 
	 * @param object
	 *            The tree to execute
	 * @param env
	 *            The IEnvironment object to use as the foundation for this execution
	 */
	public static void executeTree(Object object, IEnvironment env)
	{
		executeTree(object, env, null);
	}

	/**
	 * Executes the tree by executing each IExecutableObject by walking the tree in preorder
	 * 
	 * @param object
	 *            The tree to execute
	 * @param env
	 *            The Environment object to use as the foundation for this execution
	 * @param executionProcessListener
	 *            The helping interface to notify what node is processing.
	 */
	public static void executeTree(Object object, IEnvironment env, IExecutionProcessListener executionProcessListener)
	{
		executeTree(object, env, executionProcessListener, false);
	}

	/**
	 * Executes the tree by executing each IExecutableObject by walking the tree in preorder
	 * 
	 * @param object
	 *            The tree to execute
	 * @param env
	 *            The Environment object to use as the foundation for this execution
	 * @param executionProcessListener
	 *            The helping interface to notify what node is processing.
	 * @param forceExecution
	 *            Execute nodes without checking conditional flag.
	 */
	public static void executeTree(Object object, IEnvironment env,
			IExecutionProcessListener executionProcessListener, boolean forceExecution)
	{
		// A tree marked as conditional is skipped with all its children unless forced; the code
		// that owns the condition runs it later through forceExecution.
		if (!forceExecution && object instanceof IConditionalTree)
		{
			IConditionalTree tree = (IConditionalTree) object;
			if (tree.isConditionalChildrenProcession())
			{
				return;
			}
		}

		if (object instanceof Tree)
		{
			Tree nextTree = (Tree) object;
			if (nextTree instanceof IExecutableContainer)
			{
				IExecutableContainer executableObject = (IExecutableContainer) nextTree;
				IExecutable executable = executableObject.getExecutable();
				if (executable != null)
				{

					boolean canExecute = true;
					if (executionProcessListener != null)
					{
						// The listener can veto only this node's executable; the children below
						// are still walked.
						canExecute = executionProcessListener.preExecute(executable);
					}
					if (canExecute)
					{
						executable.execute(env);
					}
				}
			}

			for (int i = 0; i < nextTree.getChildCount(); i++)
			{
				// Recursive calls drop forceExecution, so forcing covers only the root and
				// conditional subtrees below it stay skipped.
				executeTree(nextTree.getChild(i), env, executionProcessListener);
			}
		}

	}

	/**
	 * Throws ClassCastException unless the executable came from convertToExecutable or otherwise
	 * implements IForceableExecutable.
	 */
	public static void forceExecution(IExecutable executable, IEnvironment env)
	{
		((IForceableExecutable) executable).execute(env, true);
	}

	public static void markTreeAsConditional(Object node)
	{
		if (node instanceof IConditionalTree)
		{
			IConditionalTree tree = (IConditionalTree) node;
			tree.setConditionalChildrenProcession(true);
		}
	}

}
