package com.bramemex.ascent.data.access.catalog;

/**
 * Marker type passed to share and withdraw; it has no members yet.
 */
public interface IPermissionDescriptor {
	// TODO decide what we need for the permissions for ASCENT.
}
