/*
 * Access modes a table handle can be opened with.
 */
package com.bramemex.leopard.server.prototyping.dbi;

public enum AccessMode
{
	INPUT,
	OUTPUT,
	UPDATE
}
