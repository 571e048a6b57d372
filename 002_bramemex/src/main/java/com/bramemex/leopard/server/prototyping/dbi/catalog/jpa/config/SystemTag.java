/*
 * Bean for the single system entry of a names file, holding a license key and a name; each value
 * is stored and returned unchanged.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config;

import com.bramemex.ascent.config.names.file.system.ISystemTag;

public class SystemTag implements ISystemTag {
	private static final long serialVersionUID = 1L;

	private int id;

	private int version;

	private String licenseKey;

	private String name;

	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public String getName() {
		return name;
	}

}
