package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa;

import java.io.Serializable;

/**
 * The id class of ApplicationCodePermission: its application code id and user id.
 */
public class ApplicationCodePermissionKey implements Serializable {

	/** The app code id. */
	public int appCodeID;

	/** The user id. */
	public int userID;

	@Override
	public int hashCode() {
		// Equals Objects.hash(appCodeID, userID). For example, 1 and 2 give 31 * (31 + 1) + 2 =
		// 994.
		return 31 * (31 + appCodeID) + userID;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(obj instanceof ApplicationCodePermissionKey))
			return false;
		ApplicationCodePermissionKey other = (ApplicationCodePermissionKey) obj;
		return appCodeID == other.appCodeID && userID == other.userID;
	}
}
