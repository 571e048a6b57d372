/*
 * A minimal EclipseLink server platform for use under Spring. It turns off runtime services when
 * built and names SpringJTATransactionController as its external transaction controller class.
 */
package com.bramemex.ascent.data.access.test.eclipselink;

import org.eclipse.persistence.platform.server.ServerPlatformBase;
import org.eclipse.persistence.sessions.DatabaseSession;

public class SpringServerPlatform extends ServerPlatformBase {

	public SpringServerPlatform(final DatabaseSession newDatabaseSession) {
		super(newDatabaseSession);
		
		this.disableRuntimeServices();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<SpringJTATransactionController> getExternalTransactionControllerClass() {
		return SpringJTATransactionController.class;
	}

}
