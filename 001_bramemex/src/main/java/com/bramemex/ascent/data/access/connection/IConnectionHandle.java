/*
 * A handle on one connection that exposes its attach information; release can throw
 * ConnectionException.
 */
package com.bramemex.ascent.data.access.connection;

import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;

public interface IConnectionHandle<A extends IAttachInformation> {

	public A getAttachInformation();

	public void release() throws ConnectionException;
}
