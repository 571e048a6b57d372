/*
 * Keeps a logon's user name, config manager and random session id, and puts a session string into
 * the log4j MDC under "sessionid" so that log lines carry it.
 */
package com.bramemex.ascent.data.access.test.util;

import com.bramemex.ascent.parsing.environment.IConfigManager;
import com.bramemex.ascent.parsing.environment.ILogonContext;

import org.apache.log4j.MDC;

public class LogonContext implements ILogonContext {

	private IConfigManager configManager;

	private static final String DEFAULT_USERNAME = "app";
	private String userName = DEFAULT_USERNAME;

	private String sessionId;

	public LogonContext() {
		this.sessionId = new RandomGUID().toString();

		MDC.put("sessionid", getSessionId());
	}

	@Override
	public IConfigManager getConfigManager() {
		return configManager;
	}

	public void setConfigManager(IConfigManager configManager) {
		this.configManager = configManager;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		MDC.put("sessionid", getSessionId());

		this.userName = userName;
	}

	/**
	 * Resets the user name so it is same as the default one;
	 */
	public void resetUserName() {
		setUserName(DEFAULT_USERNAME);
	}

	public String getSessionId() {
		// Joins the current user name to the random id, e.g. user app gives "app-" followed by the
		// id; the id stays fixed while the name can change.
		return getUserName() + "-" + sessionId;
	}

}
