/*
 * Turns a connection handle into a data accessor of type D. It also supplies an ISelectionFactory
 * for the same handle.
 */
package com.bramemex.ascent.data.access.data;

import com.bramemex.ascent.data.access.connection.IConnectionHandle;
import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionFactory;

public interface IDataAccessorFactory<D extends IDataAccessor> {

	public D getDataAccessor(IConnectionHandle<? extends IAttachInformation> connectionHandle);

	public ISelectionFactory getSelectionFactory(IConnectionHandle<? extends IAttachInformation> connectionHandle);
}
