/*
 * Local interface with one method that TestTxBean calls before its own inserts.
 */
package com.bramemex.leopard.server.prototyping.dbi.ejb;

import javax.ejb.Local;

@Local
public interface TestTx2Local {
	void requiresNewTransaction();
}
