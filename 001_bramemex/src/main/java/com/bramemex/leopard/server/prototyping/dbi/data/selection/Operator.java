/*
 * Comparison operators a single-value selection applies; subclasses map each operator to its text
 * through getOperatorString.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public enum Operator {
	EQ,LT,LTEQ,GT,GTEQ,NOTEQ
}
