package com.bramemex.leopard.server.prototyping.dbi.data.selection.jdbc;

import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionHandle;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.CompositionType;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ICompositeSelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.IRangeSelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISelectionFactory;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.ISingleValueSelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.Operator;

/**
 * JDBC selection factory
 *
 *  - Returns Parameterized single value selections, each of which knows how to give a JDBC WHERE clause part.
 *    Composite and range selections are not created here (null is returned).
 * 
 */
public class JDBCSelectionFactory implements ISelectionFactory {

    private IJDBCConnectionHandle handle;
    public JDBCSelectionFactory(IJDBCConnectionHandle handle) {
        this.handle = handle;
    }

    @Override
    public <T> ISingleValueSelection<T> newSelection(String column, T value, Operator op) {
        // The server info is passed so the column name is quoted according to the connected
        // server.
        return new SingleValueSelection<T>(column, value, op, handle.getServerInfo());
    }

    @Override
    public ICompositeSelection newSelection(CompositionType type, ISelection... selections) {
        // Composite selections are not built by this factory; callers get null and must check for
        // it.
        return null;
    }

    @Override
    public <T> IRangeSelection<T> newSelection(String column, T lowValue, T highValue) {
        // Range selections are not built by this factory either; null is returned here too.
        return null;
    }
    
}
