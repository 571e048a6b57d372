/*
 * Stateless, remotely exposed logon context that reports the caller principal's name from the EJB
 * session context as the user name. The Spring autowiring interceptor injects its config manager
 * through the setter. The session id is always null.
 */
package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.parsing.environment.IConfigManager;
import com.bramemex.ascent.parsing.environment.ILogonContext;

import javax.annotation.Resource;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.springframework.beans.factory.annotation.Autowired;

@Stateless
@Interceptors(DBISpringBeanAutowiringInterceptor.class)
@Remote(ILogonContext.class)
public class LogonContext implements ILogonContext {
    @Resource
    private SessionContext ctx;
    private IConfigManager configManager;

    public String getUserName() {
        // The container injects ctx, so this works only inside an invocation that has a caller
        // principal.
        return ctx.getCallerPrincipal().getName();
    }

    public String getSessionId() {
        return null;
    }

    @Override
    public IConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * Set by DBISpringBeanAutowiringInterceptor from the shared ContextHolder context, not by the
     * EJB container.
     */
    @Autowired
    public void setConfigManager(IConfigManager configManager) {
        this.configManager = configManager;
    }

}
