package com.bramemex.leopard.server.prototyping.dbi;

/**
 * The Interface ITransactionManager. A transaction manager manages transactions for a single external object. There may other transaction manager instances
 * for other connected objects such as databases, as well as the Ascent resource itself that also manage transactions in parallel.
 */
public interface ITransactionManager {

	/**
	 * Begin a transaction
	 */
	public void begin();
	
	/**
	 * Commit a transaction
	 */
	public void commit();
	
	/**
	 * Rollback a transaction
	 */
	public void rollback();

	/**
	 * Adds the transaction event listener. A transaction event listeners are guaranteed to be called in the same order as invoked through this method.
	 *
	 * @param listener the listener
	 */
	public void addTransactionEventListener(ITransactionEventListener listener);

	/**
	 * Removes the transaction event listener.
	 *
	 * @param listener the listener
	 */
	public void removeTransactionEventListener(ITransactionEventListener listener);
}
