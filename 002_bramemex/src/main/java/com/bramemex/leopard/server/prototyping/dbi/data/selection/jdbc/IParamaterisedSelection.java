package com.bramemex.leopard.server.prototyping.dbi.data.selection.jdbc;

import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelection;

/**
 * A special type of ISelection that can be returned as a parameterized SQL WHERE clause portion, together with its List of parameter values to be injected
 */
public interface IParamaterisedSelection extends ISelection {
    
    /**
     * Returns a WHERE fragment with one ? per value from getParameterValues.
     */
    String toParameterizedQueryString();
    
    /**
     * Values are in placeholder order, for binding by position.
     */
    Object[] getParameterValues();
    
}
