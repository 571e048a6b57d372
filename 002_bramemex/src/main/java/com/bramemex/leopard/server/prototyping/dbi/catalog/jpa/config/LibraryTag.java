/*
 * Bean for one library entry of a names file, holding a format, name, user id and location; each
 * value is stored and returned unchanged, or null when unset.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config;

import com.bramemex.ascent.config.names.file.library.ILibraryTag;
import com.bramemex.ascent.config.names.file.library.LibraryFormat;

public class LibraryTag implements ILibraryTag {

	/**
	 * Serialization version for instances held in NamesFile's library tag list, which is
	 * serialized as part of the NamesFile.
	 */
	private static final long serialVersionUID = 1L;

	private int id;

	private int version;

	private LibraryFormat format;

	private String name;

	private String userId;

	private String location;

	public LibraryFormat getFormat() {
		return format;
	}

	public String getName() {
		return name;
	}

	public String getUserId() {
		return userId;
	}

	public String getLocation() {
		return location;
	}

	public void setFormat(LibraryFormat format) {
		this.format = format;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}
