/*
 * Three-way sharing state, with DATABASE alongside the shared and not-shared cases.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog;

public enum SharedStatus {
	SHARED, NOT_SHARED, DATABASE
}
