/*
 * Joins the ANTLR Tree and IExecutableContainer contracts into one node type.
 */
package com.bramemex.ascent.parsing.lang.common;

import com.bramemex.ascent.parsing.common.IExecutableContainer;

import org.antlr.runtime.tree.Tree;

public interface IExecutableTree extends Tree, IExecutableContainer
{
}
