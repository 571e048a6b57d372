/*
 * Pairs an app code name with a shared flag as an IAscentPermissionDescriptor; both values are set
 * once in the constructor and afterwards only read through the getters.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog;

import com.bramemex.ascent.data.access.catalog.ascent.IAscentPermissionDescriptor;

public class AscentAppCodePermissionDescriptor implements IAscentPermissionDescriptor {

	private String appCodeName;
	private boolean shared;
	
	public AscentAppCodePermissionDescriptor(String appCodeName,boolean shared) {
		this.appCodeName = appCodeName;
		this.shared = shared;
	}
	/**
	 * @return the appCodeName
	 */
	public String getAppCodeName() {
		return appCodeName;
	}

	public boolean isShared() {
		return shared;
	}
}
