/*
 * A mutable holder behind IEnvironment. Each getter returns what its setter last stored, and
 * returns null until that setter is called, with no checks or defaults. The ordinary and session
 * variable resolvers are separate fields, so setting one never fills the other. Wiring code must
 * call every setter whose service will be used before handing the environment on.
 */
package com.bramemex.ascent.parsing.environment;

import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionManager;

public class IEnvironmentImpl implements IEnvironment {
    /**
     * Returned by getVariableResolver and independent of sessionVariableResolver below.
     */
    private IVariableResolver variableResolver;
    private IVariableResolver sessionVariableResolver;
    private ILocaleManager localeManager;
    private IPrintManager printManager;
    private IDBI dbi;
    private ITransactionManager transactionManager;
    private ILogonContext logonContext;

    @Override
    public IVariableResolver getVariableResolver() {
        return variableResolver;
    }

    public void setVariableResolver(IVariableResolver variableResolver) {
        this.variableResolver = variableResolver;
    }

    @Override
    public IVariableResolver getSessionVariableResolver() {
        return sessionVariableResolver;
    }

    public void setSessionVariableResolver(IVariableResolver sessionVariableResolver) {
        this.sessionVariableResolver = sessionVariableResolver;
    }

    @Override
    public ILocaleManager getLocaleManager() {
        return localeManager;
    }

    public void setLocaleManager(ILocaleManager localeManager) {
        this.localeManager = localeManager;
    }

    @Override
    public IPrintManager getPrintManager() {
        return printManager;
    }

    public void setPrintManager(IPrintManager printManager) {
        this.printManager = printManager;
    }

    @Override
    public IDBI getDBI() {
        return dbi;
    }

    /**
     * Sets the value that getDBI returns. Under JavaBeans naming this setter maps to a property
     * called dbi, while getDBI maps to DBI.
     */
    public void setDbi(IDBI dbi) {
        this.dbi = dbi;
    }

    @Override
    public ITransactionManager getTransactionManager() {
        return transactionManager;
    }

    public void setTransactionManager(ITransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    @Override
    public ILogonContext getLogonContext() {
        return logonContext;
    }

    public void setLogonContext(ILogonContext logonContext) {
        this.logonContext = logonContext;
    }
}
