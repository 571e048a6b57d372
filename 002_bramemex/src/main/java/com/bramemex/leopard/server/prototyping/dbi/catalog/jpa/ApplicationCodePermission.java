package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Version;

/**
 * The Class ApplicationCodePermission. Provides connection between user and the
 * application code
 */
@Entity
@IdClass(ApplicationCodePermissionKey.class)
public class ApplicationCodePermission implements Serializable {

	/** The app code id. The field is for links representation only */
	@Id
	@Column(insertable = false, updatable = false)
	private int appCodeID;

	/** The user id. The field is for links representation only */
	@Id
	@Column(insertable = false, updatable = false)
	private int userID;

	/**
	 * Owns the APPCODEID join column; the appCodeID id field only mirrors it and is never written
	 * through.
	 */
	@OneToOne
	@JoinColumn(name = "APPCODEID")
	private ApplicationCode code;

	/**
	 * Owns the USERID join column, mirrored read-only by the userID id field.
	 */
	@OneToOne
	@JoinColumn(name = "USERID")
	private ASUser user;

	/**
	 * Required; flushing with a null authority fails.
	 */
	@Column(nullable=false)
	private String authority;

	/**
	 * Optimistic-locking counter maintained by the provider.
	 */
	@Version
	private int version;
	
	/**
	 * Gets the application code.
	 * 
	 * @return the code
	 */
	public ApplicationCode getCode() {
		return code;
	}

	/**
	 * Sets the code.
	 * 
	 * @param code
	 *            the code to set
	 */
	public void setCode(ApplicationCode code) {
		this.code = code;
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
		this.user = user;
	}

	/**
	 * Gets the authority.
	 * 
	 * @return the authority
	 */
	public String getAuthority() {
		return authority;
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
