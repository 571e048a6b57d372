/*
 * Builds catalog accessors and caches one for each attach information, picking a JPA-backed
 * accessor or a plain JDBC one. Only JDBC connection managers are served; any other manager gets
 * null. A single entity manager is created lazily from emf and shared by every JPA accessor.
 * setTxManager registers the factory as a transaction listener, so afterBegin can join that entity
 * manager to each new transaction.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc;

import com.bramemex.ascent.data.access.catalog.ICatalogAccessor;
import com.bramemex.ascent.data.access.catalog.ICatalogAccessorFactory;
import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.IOwner;
import com.bramemex.ascent.data.access.catalog.IPermissionDescriptor;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.connection.IConnectionManager;
import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionManager;
import com.bramemex.leopard.server.prototyping.dbi.IAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionEventListener;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionManager;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.JpaASCatalogAccessor;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.impl.IAscentJDBCAttachInformation;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

public class JDBCCatalogAccessorFactory<C extends IColumnInfo,F extends ITableInfo<C>,O extends IOwner,P extends IPermissionDescriptor>
	implements ICatalogAccessorFactory<C,F,O,P>, ITransactionEventListener {

	private EntityManager em;
	private EntityManagerFactory emf;
	private ITransactionManager txManager;
	/**
	 * Entries are added and never removed, so each accessor lives as long as the factory. Keys are
	 * matched by the equals of the attach information.
	 */
	private Map<IAttachInformation, ICatalogAccessor<C, F, O, P>> jdbcCatalogAccessorMap = 
		new HashMap<IAttachInformation, ICatalogAccessor<C, F, O, P>>();

	@SuppressWarnings("unchecked")
	@Override
	public ICatalogAccessor<C, F, O, P> getCatalogAccessor(IConnectionManager<? extends IAttachInformation> manager, IAttachInformation attachInfo) {
		if (manager instanceof IJDBCConnectionManager) {
			ICatalogAccessor<C,F,O,P> o = jdbcCatalogAccessorMap.get(attachInfo);
			if (o == null) {
				// When attachInfo is not IJDBCAttachInformation, o stays null and null is stored.
				// The next get again yields null, so such keys return null on every call.
				if (attachInfo instanceof IJDBCAttachInformation) {
					// Ascent attach information gets the JPA accessor, built with getEm(), so emf
					// or em must be set before this runs or the accessor receives null.
					if (attachInfo instanceof IAscentJDBCAttachInformation) {
						o = (ICatalogAccessor<C, F, O, P>) new JpaASCatalogAccessor(getEm(), (IJDBCConnectionManager)manager,
								(IAscentJDBCAttachInformation)attachInfo, "LERN");
					}
					else {
						// Any other JDBC attach information gets the plain JDBC accessor.
						o = (ICatalogAccessor<C, F, O, P>) new JDBCCatalogAccessor((IJDBCConnectionManager)manager,(IJDBCAttachInformation)attachInfo);
					}
					
				}
				jdbcCatalogAccessorMap.put(attachInfo, o);
			}
			return o;
		}
		// Non-JDBC managers end here.
		return null;
	}

	public EntityManagerFactory getEmf() {
		return emf;
	}

	public void setEmf(EntityManagerFactory emf) {
		this.emf = emf;
	}

	public void setEm(EntityManager em) {
		this.em = em;
	}

	/**
	 * Creates the entity manager once from emf and then reuses it; with neither em nor emf set it
	 * returns null.
	 */
	public EntityManager getEm() {
		if (em == null && emf != null) {
			em = emf.createEntityManager();
		}
		return em;
	}

	/**
	 * The join happens only when both em and emf are set, so an entity manager supplied through
	 * setEm alone is never joined.
	 */
	public void afterBegin() {
		if (em != null && emf != null) {
			em.joinTransaction();
		}
	}

	/**
	 * The completion callbacks do nothing, so the entity manager is kept across transactions.
	 */
	public void afterCompletion(boolean committed) {
	}

	public void beforeCompletion() {
	}

	public ITransactionManager getTxManager() {
		return txManager;
	}

	/**
	 * The field is assigned before registration, so a null txManager throws NullPointerException
	 * with the field already null.
	 */
	public void setTxManager(ITransactionManager txManager) {
		this.txManager = txManager;
		txManager.addTransactionEventListener(this);
	}
}
