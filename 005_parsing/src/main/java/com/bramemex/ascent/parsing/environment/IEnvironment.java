/*
 * Groups the services that parsed code runs against: plain and session variable resolvers, locale,
 * printing, IDBI database access, transactions and logon context. IEnvironmentImpl backs each one
 * with a settable field.
 */
package com.bramemex.ascent.parsing.environment;

import com.bramemex.ascent.data.access.IDBI;
import com.bramemex.leopard.server.prototyping.dbi.ITransactionManager;

public interface IEnvironment {
    public IVariableResolver getVariableResolver();

    public IVariableResolver getSessionVariableResolver();

    public ILocaleManager getLocaleManager();

    public IPrintManager getPrintManager();

    public IDBI getDBI();

    public ITransactionManager getTransactionManager();

    public ILogonContext getLogonContext();

}
