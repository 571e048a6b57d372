/*
 * Builds a single-column comparison for a WHERE clause. Its constructor is package-private, and
 * JDBCSelectionFactory calls it. getStringRepresentation writes the value inline as a SQL literal,
 * while toParameterizedQueryString writes a ? in its place and getParameterValues supplies the one
 * value to bind. Both forms format the column through SQLUtility with the stored server info and
 * share getOperatorString.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection.jdbc;

import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLUtility;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.AbstractSingleValueSelection;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.Operator;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * JDBC based Query WHERE clause value selection that can be converted to parameterized String query together with List of parameters
 * using JDBC escaping of field names
 * 
 */
public class SingleValueSelection<T> extends AbstractSingleValueSelection<T> implements IParamaterisedSelection, Serializable {
    
    private IServerInfo info;
    
    SingleValueSelection(String name, T value, Operator op, IServerInfo info) {
        super(name, value, op);
        this.info = info;
    }

    @Override
    public String getStringRepresentation() {
        
        try {
            StringBuilder builder = new StringBuilder(SQLUtility.toSQLColumn(this.getName(), info));
            // No spaces are added around the operator, so the column text, the symbol such as =,
            // and the value text run together.
            builder.append(getOperatorString(this.getOperator()));
            builder.append(SQLUtility.toSQLString(this.getValue(), info));

            return builder.toString();
        }
        catch (SQLException ex) {
            Logger.getLogger(SingleValueSelection.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
            return "";
        }
        
    }
    
    /**
     * Maps each listed comparison operator to its SQL symbol. Any other operator fails the assert
     * when assertions are enabled, and otherwise yields null.
     */
    protected String getOperatorString(Operator op) {
        switch(op) {
            case EQ: return "=";
            case LT: return "<";
            case LTEQ: return "<=";
            case GT: return ">";
            case GTEQ: return ">=";
            case NOTEQ: return "<>";
            default: assert(false);
                     return null;
        }
    }

    @Override
    public String toParameterizedQueryString() {
        
         try {
            StringBuilder builder = new StringBuilder(SQLUtility.toSQLColumn(this.getName(), info));
            builder.append(getOperatorString(this.getOperator()));
        
            builder.append("?"); //Parameterized injected value

            return builder.toString();
        }
        catch (SQLException ex) {
            Logger.getLogger(SingleValueSelection.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
            // On failure this form returns null, not an empty string.
            return null;
        }
       
    }

    
    @Override
    public Object[] getParameterValues() {
        return new Object[] { getValue() };
    }
    
}
