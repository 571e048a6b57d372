/*
 * Holds the tag collections of one names file: lists of custom, das, library and profile tags,
 * plus one system tag. It is Serializable because Config stores the whole object, with every tag
 * it references, in a single BLOB column.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config;

import com.bramemex.ascent.config.names.file.INamesFile;
import com.bramemex.ascent.config.names.file.custom.ICustomTag;
import com.bramemex.ascent.config.names.file.das.IDasTag;
import com.bramemex.ascent.config.names.file.library.ILibraryTag;
import com.bramemex.ascent.config.names.file.profile.IProfileTag;
import com.bramemex.ascent.config.names.file.system.ISystemTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NamesFile implements INamesFile, Serializable {
	private static final long serialVersionUID = 1L;

	private int id;

	private int version;

	private List<ICustomTag> customTags;

	private List<IDasTag> dasTags;

	private List<ILibraryTag> libraryTags;

	private List<IProfileTag> profileTags;

	private ISystemTag systemTag;

	public List<ICustomTag> getCustomTags() {
		// Unlike getDasTags, the other getters return the stored list itself, so callers can
		// change it in place.
		return customTags;
	}

	public List<IDasTag> getDasTags() {
		// Returns a read-only view of the live list, so changes must go through addDasTag or
		// setDasTags. dasTags must be non-null here, because unmodifiableList throws
		// NullPointerException on null.
		return Collections.unmodifiableList(dasTags);
	}

	public List<ILibraryTag> getLibraryTags() {
		return libraryTags;
	}

	public List<IProfileTag> getProfileTags() {
		return profileTags;
	}

	public ISystemTag getSystemTag() {
		return systemTag;
	}

	public void setCustomTags(List<ICustomTag> customTags) {
		this.customTags = customTags;
	}

	public void addDasTag(IDasTag dasTag) {
		// The list is created on the first add, so a new NamesFile has a null das tag list until
		// then.
		if (dasTags == null)
			dasTags = new ArrayList<IDasTag>();

		dasTags.add(dasTag);
	}

	public void setDasTags(List<IDasTag> dasTags) {
		this.dasTags = dasTags;
	}

	public void setLibraryTags(List<ILibraryTag> libraryTags) {
		this.libraryTags = libraryTags;
	}

	public void setProfileTags(List<IProfileTag> profileTags) {
		this.profileTags = profileTags;
	}

	public void setSystemTag(ISystemTag systemTag) {
		this.systemTag = systemTag;
	}

}
