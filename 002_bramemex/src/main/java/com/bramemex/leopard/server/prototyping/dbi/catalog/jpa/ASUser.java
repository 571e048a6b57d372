package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa;

import com.bramemex.ascent.data.access.catalog.ascent.IAppCodeOwner;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config.Config;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Version;

/**
 * The Class ASUser.
 */
@Entity
public class ASUser implements IAppCodeOwner<ApplicationCode> {

	/** The user id. */
	@Id
	@GeneratedValue
	@Column(name = "USERID")
	private int userId;

	/** The uc name. */
	@Column(unique=true, nullable=false)
	private String ucName;

	/** The name. */
	@Column(name="USERNAME", unique=true, nullable=false)
	private String name;

	/** The app codes. */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "owner")
	@OrderBy("appCodeId ASC")
	private List<ApplicationCode> appCodes;

	/** The version. */
	@Version
	private int version;
	
	/**
	 * One-to-one link owned here; config is not cascaded and must already be persistent.
	 */
	@OneToOne
	private Config config;
	
	/**
	 * Owning side of the group's users list; the foreign key is stored in a column named ID.
	 */
	@ManyToOne(targetEntity = ASGroup.class)
	@JoinColumn(name = "ID")
	private ASGroup group;
	

	/**
	 * Gets the group.
	 * 
	 * @return the group
	 */
	public ASGroup getGroup() {
		return group;
	}


	/**
	 * Sets the group.
	 * 
	 * @param group
	 *            the group to set
	 */
	public void setGroup(ASGroup group) {
		this.group = group;
	}


	/**
	 * Gets the app codes.
	 * 
	 * @return the appCodes
	 */
	public List<ApplicationCode> getAppCodes() {
		// Ordered by generated id, so in insertion order. Inverse side mapped by owner; cascade
		// ALL means removing the user also removes their application codes and, through them,
		// their tables.
		return appCodes;
	}

	/**
	 * Sets the app codes.
	 * 
	 * @param appCodes
	 *            the appCodes to set
	 */
	public void setAppCodes(List<ApplicationCode> appCodes) {
		this.appCodes = appCodes;
	}

	/**
	 * Gets the user id.
	 * 
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * Sets the user id.
	 * 
	 * @param userID
	 *            the userId to set
	 */
	public void setUserId(int userID) {
		this.userId = userID;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	@Override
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
		// Keeps the unique upper-case copy in step, so two user names differing only in case are
		// rejected on flush. A null name throws here.
		ucName = name.toUpperCase();
	}

	/**
	 * Gets the config.
	 * 
	 * @return the config
	 */
	public Config getConfig() {
		return config;
	}


	/**
	 * Sets the config.
	 * 
	 * @param config to set
	 */
	public void setConfig(Config config) {
		this.config = config;
	}

}
