/*
 * canHandle reports whether this manager serves given attach information, and getHandle opens a
 * handle for it or throws ConnectionException.
 */
package com.bramemex.ascent.data.access.connection;

import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;

public interface IConnectionManager<A extends IAttachInformation> {

	public boolean canHandle(A attachInformation);

	public IConnectionHandle<A> getHandle(A attachInformation) throws ConnectionException;
}
