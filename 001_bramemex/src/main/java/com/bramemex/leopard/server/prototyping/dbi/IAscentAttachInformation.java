package com.bramemex.leopard.server.prototyping.dbi;

/**
 * The Interface IAscentAttachInformation is the interface definition of the attach information needed to bind with an Ascent resource.
 */
public interface IAscentAttachInformation extends IAttachInformation {

	/**
	 * Gets the ascent userid.
	 *
	 * @return the ascent userid
	 */
	public String getAscentUserid();
}
