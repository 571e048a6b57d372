/*
 * Bean for one profile entry, holding a caller, command, command list, default code, name and
 * three Boolean flags; each value is stored and returned as given.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config;

import com.bramemex.ascent.config.names.file.profile.Caller;
import com.bramemex.ascent.config.names.file.profile.IProfileTag;

public class ProfileTag implements IProfileTag {

	/**
	 * Serialization version for instances kept in NamesFile's profile tag list.
	 */
	private static final long serialVersionUID = 1L;

	private int id;

	private int version;

	private Caller caller;

	private String command;

	/**
	 * The array is stored and returned by reference with no copy, so a caller that changes its
	 * elements also changes this tag's command list.
	 */
	private String[] commandList;

	/**
	 * The flags are Boolean so that null can mean unset; unboxing a null result throws
	 * NullPointerException.
	 */
	private Boolean confirmNewAppCode;

	private String defaultCode;

	private String name;

	private Boolean profileCommand;

	private Boolean userCommand;

	public Caller getCaller() {
		return caller;
	}

	public String getCommand() {
		return command;
	}

	public String[] getCommandList() {
		return commandList;
	}

	public Boolean getConfirmNewAppCode() {
		return confirmNewAppCode;
	}

	public String getDefaultCode() {
		return defaultCode;
	}

	public String getName() {
		return name;
	}

	public Boolean getProfileCommand() {
		return profileCommand;
	}

	public Boolean getUserCommand() {
		return userCommand;
	}

	public void setCaller(Caller caller) {
		this.caller = caller;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setCommandList(String[] commandList) {
		// Null and empty arrays are both accepted and kept exactly as given.
		this.commandList = commandList;
	}

	public void setConfirmNewAppCode(Boolean confirmNewAppCode) {
		this.confirmNewAppCode = confirmNewAppCode;
	}

	public void setDefaultCode(String defaultCode) {
		this.defaultCode = defaultCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProfileCommand(Boolean profileCommand) {
		this.profileCommand = profileCommand;
	}

	public void setUserCommand(Boolean userCommand) {
		this.userCommand = userCommand;
	}

}
