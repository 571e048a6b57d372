/*
 * Column-handle access modes; only LOAD reads columns immediately.
 */
package com.bramemex.leopard.server.prototyping.dbi;

public enum ColumnAccessMode
{
	LOAD,
	NOLOAD,
	SLOAD
}
