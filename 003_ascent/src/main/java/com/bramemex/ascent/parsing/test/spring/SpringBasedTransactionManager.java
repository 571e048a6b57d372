/*
 * Drives one Spring transaction at a time through begin, commit and rollback, and notifies
 * registered listeners after a transaction begins, before it completes, and after it completes
 * with whether it committed. The open transaction's status is kept in st, and commit and rollback
 * clear it. begin starts a new transaction only when none is open, so a repeated begin joins the
 * open one. The Spring transaction manager must be set before begin is called.
 */
package com.bramemex.ascent.parsing.test.spring;

import com.bramemex.leopard.server.prototyping.dbi.ITransactionEventListener;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;

/**
 * A transaction manager that uses Spring transaction manager to manage the
 * transactions. Users can specify the desired manager using DI.
 * 
 * 
 */
public class SpringBasedTransactionManager implements ITransactionManager {

	private PlatformTransactionManager transactionManager;

	/**
	 * Status of the open transaction; null before any begin and after a commit or rollback.
	 */
	private TransactionStatus st;

	private List<ITransactionEventListener> eventListeners;

	public SpringBasedTransactionManager() {
	}

	@Override
	public void begin() {

		if (st == null || st.isCompleted()) {
			System.out.println(new Date() + " - Beginning transaction from SpringBasedTransactionManager");
			// A null definition makes Spring use its default transaction settings.
			st = transactionManager.getTransaction(null);

			if (eventListeners != null) {
				synchronized (eventListeners) {
					for (ITransactionEventListener l : eventListeners) {
						l.afterBegin();
					}
				}
			}
		}
	}

	private void fireBeforeCompletion() {
		if (eventListeners != null) {
			synchronized (eventListeners) {
				for (ITransactionEventListener l : eventListeners) {
					l.beforeCompletion();
				}
			}
		}
	}

	private void fireAfterCompletion(boolean committed) {
		if (eventListeners != null) {
			synchronized (eventListeners) {
				for (ITransactionEventListener l : eventListeners) {
					l.afterCompletion(committed);
				}
			}
		}
	}

	@Override
	public void commit() {
		if (st != null && !st.isCompleted()) {
			System.out.println(new Date() + " - Committing transaction from SpringBasedTransactionManager");

			fireBeforeCompletion();
			try {
				// If the commit throws, listeners get afterCompletion(false) and the exception is
				// rethrown; in every case st is cleared, so the next begin starts a fresh
				// transaction.
				transactionManager.commit(st);
				fireAfterCompletion(true);
			} catch (TransactionException e) {
				fireAfterCompletion(false);
				throw e;
			} finally {
				st = null;
			}
		}
	}

	@Override
	public void rollback() {
		if (st != null && !st.isCompleted()) {
			System.out.println(new Date() + " - Rolling back transaction from SpringBasedTransactionManager");

			fireBeforeCompletion();
			transactionManager.rollback(st);
			fireAfterCompletion(false);
			st = null;
		}
	}

	/**
	 * Spring DI
	 * 
	 * @param transactionManager
	 *            The underlying Spring transaction manager to be used
	 */
	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	/**
	 * Spring DI
	 * 
	 * @return the underlying Spring transaction manager to be used
	 */
	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	public void addTransactionEventListener(ITransactionEventListener l) {
		if (eventListeners == null) {
			// The list is created lazily and synchronized; the fire methods lock the same list, so
			// an add or remove made while listeners are being notified waits until the loop ends.
			eventListeners = Collections.synchronizedList(new ArrayList<ITransactionEventListener>());
		}
		// A listener that is already present, by equals, is not added again, so it is notified
		// once per event.
		if (!eventListeners.contains(l)) {
			eventListeners.add(l);

		}
	}

	public void removeTransactionEventListener(ITransactionEventListener l) {
		if (eventListeners != null) {
			eventListeners.remove(l);
		}
	}
}
