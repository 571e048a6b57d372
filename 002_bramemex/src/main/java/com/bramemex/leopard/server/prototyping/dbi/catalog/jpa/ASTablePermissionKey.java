package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa;

import java.io.Serializable;

/**
 * The Class ASTablePermissionKey.
 */
public class ASTablePermissionKey implements Serializable {

	/** The as table id. */
	public int asTableID;

	/** The as user id. */
	public int asUserID;

	/**
	 * Instantiates a new aS table permission key.
	 */
	public ASTablePermissionKey() {
	}

	/**
	 * Instantiates a new aS table permission key.
	 * 
	 * @param userId
	 *            the user id
	 * @param tableId
	 *            the table id
	 */
	public ASTablePermissionKey(int userId, int tableId) {
		// Constructor takes user id first but stores table id first; argument order is easy to
		// swap since both are int.
		this.asTableID = tableId;
		this.asUserID = userId;
	}

	/**
	 * Gets the as table id.
	 * 
	 * @return the as table id
	 */
	public int getAsTableID() {
		return asTableID;
	}

	/**
	 * Gets the as user id.
	 * 
	 * @return the as user id
	 */
	public int getAsUserID() {
		return asUserID;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines both ids; for table 2 and user 5: 31*(31*1+2)+5 = 1028.
		result = prime * result + asTableID;
		result = prime * result + asUserID;
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ASTablePermissionKey other = (ASTablePermissionKey) obj;
		if (asTableID != other.asTableID)
			return false;
		if (asUserID != other.asUserID)
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// User id comes first, so user 5 on table 2 prints as 5-2.
		return asUserID + "-" + asTableID;
	}
}
