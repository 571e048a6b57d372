package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Version;

/**
 * The Class ASTablePermission.
 */
@Entity
@IdClass(ASTablePermissionKey.class)
public class ASTablePermission implements Serializable {

	/** The as table id. */
	@Id
	@Column(insertable = false, updatable = false)
	private int asTableID;

	/** The table. */
	@ManyToOne
	@JoinColumn(name = "ASTABLEID")
	private ASTable table;

	/** The as user id. */
	@Id
	@Column(insertable = false, updatable = false)
	private int asUserID;

	/** The user. */
	@ManyToOne
	@JoinColumn(name = "ASUSERID")
	private ASUser user;

	/** The authority. */
	@Column(nullable=false)
	private String authority;
	
	/**
	 * Optimistic-locking counter, like the one in the other entities of this package.
	 */
	@Version
	private int version;
	
	/**
	 * Gets the authority.
	 * 
	 * @return the authority
	 */
	public String getAuthority() {
		return authority;
	}

	/**
	 * Gets the table.
	 * 
	 * @return the table
	 */
	public ASTable getTable() {
		return table;
	}

	/**
	 * Sets the table.
	 * 
	 * @param table
	 *            the table to set
	 */
	public void setTable(ASTable table) {
		// Owns the ASTABLEID join column; the read-only asTableID id field mirrors that column and
		// is not written through.
		this.table = table;
	}

	/**
	 * Gets the user.
	 * 
	 * @return the user
	 */
	public ASUser getUser() {
		return user;
	}

	/**
	 * Sets the user.
	 * 
	 * @param user
	 *            the user to set
	 */
	public void setUser(ASUser user) {
		// Owns the ASUSERID join column; the asUserID id field is read-only for the same reason as
		// the table id.
		this.user = user;
	}

	/**
	 * Sets the authority.
	 * 
	 * @param authority
	 *            the authority to set
	 */
	public void setAuthority(String authority) {
		this.authority = authority;
	}
}
