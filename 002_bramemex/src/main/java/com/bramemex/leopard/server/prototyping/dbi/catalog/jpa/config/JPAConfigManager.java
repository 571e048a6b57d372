/*
 * Loads the logged-on user's configuration through a JpaTemplate over one EntityManager. When they
 * are missing, it creates and attaches an empty Config, and a NamesFile holding one blank DasTag.
 * setCtx must be called before getConfig. setTxMgr registers this object as a listener, so
 * afterBegin joins the EntityManager to each transaction that starts.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config;

import com.bramemex.ascent.parsing.environment.IConfig;
import com.bramemex.ascent.parsing.environment.IConfigManager;
import com.bramemex.ascent.parsing.environment.ILogonContext;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionEventListener;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionManager;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.ASUser;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.springframework.orm.jpa.JpaCallback;
import org.springframework.orm.jpa.JpaTemplate;

public class JPAConfigManager implements IConfigManager, ITransactionEventListener {

	private ILogonContext ctx;
	private ITransactionManager txMgr;
	private JpaTemplate jpaTemplate;
    private EntityManager em;
	
	public JPAConfigManager(EntityManagerFactory emf) {
		// One EntityManager is created here and shared: the template runs its callbacks against
		// it, and afterBegin joins it to transactions.
		this.jpaTemplate = new JpaTemplate(em=emf.createEntityManager());
	}
	
	
	public ITransactionManager getTxMgr() {
		return txMgr;
	}

	public void setTxMgr(ITransactionManager txMgr) {
		this.txMgr = txMgr;
		// txMgr must be non-null, because it is dereferenced right away to register this listener.
		this.txMgr.addTransactionEventListener(this);
	}

	public IConfig getConfig() {
		final String currentUser = getCtx().getUserName();
		return jpaTemplate.execute(new JpaCallback<IConfig>() {
			public IConfig doInJpa(EntityManager em)
					throws PersistenceException {
				Query query = em.createQuery("SELECT u FROM ASUser u where u.name = :userName");
				query.setParameter("userName", currentUser);
				// getSingleResult throws NoResultException when no user has this name, and
				// NonUniqueResultException when more than one does.
				ASUser user = (ASUser)query.getSingleResult();
				Config config = user.getConfig();
				if(config==null) {
					config = new Config();
					user.setConfig(config);
					// The new Config is persisted so that it is managed together with the user
					// that now refers to it.
					em.persist(config);
				}
				
				NamesFile nf = config.getNamesFile();
				if(nf==null) {
					nf = new NamesFile();
					nf.addDasTag(new DasTag());
					config.setNamesFile(nf);
				}
				
				return config;
			}
		});
	}
	
	
	public ILogonContext getCtx() {
		return ctx;
	}

	public void setCtx(ILogonContext ctx) {
		this.ctx = ctx;
	}


	@Override
	public void afterBegin() {
		if(em!=null)
			em.joinTransaction();
		
	}

	@Override
	public void beforeCompletion() {

	}

	@Override
	public void afterCompletion(boolean committed) {

	}

}
