/*
 * Remote interface through which clients start TestTxBean's transaction test.
 */
package com.bramemex.leopard.server.prototyping.dbi.ejb;

import javax.ejb.Remote;

@Remote
public interface TestTxBeanRemote {

	void requiresTransaction();

}
