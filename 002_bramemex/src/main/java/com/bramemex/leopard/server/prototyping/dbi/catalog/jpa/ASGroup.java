package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa;

import com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config.Config;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Version;

/**
 * The Class ASGroup.
 */
@Entity
public class ASGroup {

	/** The id. */
	@Id
	private int id;

	/** The name. */
	private String name;

	/** The group config. */
	@OneToOne
	private Config groupConfig;

	/** The version. */
	@Version
	private int version;

	/** The users. */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "group")
	private List<ASUser> users;

	/**
	 * Gets the users.
	 * 
	 * @return the users
	 */
	public List<ASUser> getUsers() {
		// Inverse side mapped by the user's group field; changing this list does not change the
		// stored membership unless each user's group is also set. Cascade ALL means persisting,
		// merging or removing the group does the same to the listed users.
		return users;
	}

	/**
	 * Sets the users.
	 * 
	 * @param users
	 *            the users to set
	 */
	public void setUsers(List<ASUser> users) {
		this.users = users;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the group config.
	 * 
	 * @return the groupConfig.
	 */
	public Config getGroupConfig() {
		return groupConfig;
	}

	/**
	 * Sets the group config.
	 * 
	 * @param groupConfig
	 *            the groupConfig to set.
	 */
	public void setGroupConfig(Config groupConfig) {
		// One-to-one link owned here; the config entity is not cascaded, so it must already be
		// persistent or be persisted separately.
		this.groupConfig = groupConfig;
	}
}
