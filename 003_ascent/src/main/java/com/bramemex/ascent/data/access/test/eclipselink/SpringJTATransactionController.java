/*
 * Supplies EclipseLink with the JTA TransactionManager that Spring wraps. Each call fetches the
 * bean named transactionManager from ContextHolder's context and unwraps it, so that context must
 * be loadable first.
 */
package com.bramemex.ascent.data.access.test.eclipselink;

import com.bramemex.ascent.parsing.test.spring.ContextHolder;

import javax.transaction.TransactionManager;

import org.eclipse.persistence.transaction.JTATransactionController;
import org.springframework.transaction.jta.JtaTransactionManager;

public class SpringJTATransactionController extends JTATransactionController {

	@Override
	public TransactionManager getTransactionManager() {
		final JtaTransactionManager jtaTransactionManager = 
			ContextHolder.getContext().getBean("transactionManager", JtaTransactionManager.class);
		return jtaTransactionManager.getTransactionManager();
	}

}
