package com.bramemex.leopard.server.prototyping.dbi;

/**
 * The Interface IAttachInformation is the base interface definition of the attach information needed to bind with a Resource.
 */
public interface IAttachInformation {

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public String getId();
	
	/**
	 * Gets the datasource id.
	 *
	 * @return the datasource id
	 */
	public String getDatasourceId();
	
	/**
	 * Gets the username.
	 *
	 * @return the username
	 */
	public String getUsername();
	
	/**
	 * Gets the password.
	 *
	 * @return the password
	 */
	public String getPassword();
}
