/*
 * Chooses whether a composite selection joins its children with OR or AND.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public enum  CompositionType {
	AND, OR
}
