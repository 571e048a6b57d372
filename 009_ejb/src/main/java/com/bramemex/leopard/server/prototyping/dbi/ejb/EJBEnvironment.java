/*
 * Environment for the EJB module whose logon-context getter and setter do nothing beyond calling
 * the superclass implementations.
 */
package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.parsing.environment.IEnvironmentImpl;
import com.bramemex.ascent.parsing.environment.ILogonContext;

public class EJBEnvironment extends IEnvironmentImpl {

	@Override
	public ILogonContext getLogonContext() {
		return super.getLogonContext();
	}

	@Override
	public void setLogonContext(ILogonContext logonContext) {
		super.setLogonContext(logonContext);
	}
}
