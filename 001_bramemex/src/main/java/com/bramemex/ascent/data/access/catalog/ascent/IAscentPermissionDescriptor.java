package com.bramemex.ascent.data.access.catalog.ascent;

import com.bramemex.ascent.data.access.catalog.IPermissionDescriptor;

/**
 * Marker type for catalog permissions; it has no members yet.
 */
public interface IAscentPermissionDescriptor extends IPermissionDescriptor {
	// TODO decide what we need for the permissions for ASCENT.
}
