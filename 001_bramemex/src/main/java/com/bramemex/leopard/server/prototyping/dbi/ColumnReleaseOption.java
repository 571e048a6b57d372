/*
 * Options accepted when releasing a column handle.
 */
package com.bramemex.leopard.server.prototyping.dbi;

public enum ColumnReleaseOption
{
	VALIDATE,
	NOKEYCHECK
}
