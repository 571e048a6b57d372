package com.bramemex.leopard.server.prototyping.dbi;

/**
 * The Interface ITransactionEventListener.
 */
public interface ITransactionEventListener {

	/**
	 * Event that will be triggered just after a transaction is started
	 */
	void afterBegin();	

	/**
	 * Event that will be triggered just before a transaction handler after committing or rolling back
	 */
	void beforeCompletion();	
	
	/**
	 * Event that will be triggered just after a transaction handler after committing or rolling back
	 *
	 * @param commited true if the transaction was successfully commited, false if the transaction was rolled back.
	 */
	void afterCompletion(boolean commited);
}
