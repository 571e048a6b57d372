package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.parsing.test.spring.ContextHolder;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.ejb.interceptor.SpringBeanAutowiringInterceptor;

/**
 * Autowiring interceptor that takes its bean factory from the shared ContextHolder context.
 */
public class DBISpringBeanAutowiringInterceptor extends SpringBeanAutowiringInterceptor {

	/**
	 * Contract to retrieve an Spring BeanFactory to be used for spring bean autowiring.
	 *
	 * @param target the AroundInvoke target (i.e. EJB)
	 * @return the idiomatic Spring BeanFactory
	 */
	protected BeanFactory getBeanFactory(Object target) {
		// The shared context may be a plain BeanFactory or an ApplicationContext. The
		// autowire-capable factory is taken from an ApplicationContext so that @Autowired setters
		// get injected. Any other object fails the cast.
		Object context = ContextHolder.getContext();
		if (context instanceof ApplicationContext) {
			context = ((ApplicationContext) context).getAutowireCapableBeanFactory();
		}
		return (BeanFactory) context;
	}

}
