/*
 * Builds a BETWEEN condition on one column, in one of two forms. One writes both bounds inline as
 * SQL literals; the other uses two placeholders, whose values come from getParameterValues.
 * SQLUtility formats the column and value text using the stored server info, and any SQLException
 * it throws is logged and turned into an empty string.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection.jdbc;

import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.SQLUtility;
import com.bramemex.leopard.server.prototyping.dbi.data.selection.AbstractRangeSelection;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RangeSelection<T> extends AbstractRangeSelection implements IParamaterisedSelection  {
    
    private IServerInfo info;
    
    public RangeSelection(String name, T lowValue, T highValue, IServerInfo info) {
        super(name, lowValue, highValue);
        this.info = info;
    }

    @Override
    public String getStringRepresentation() {
        try {
            StringBuilder builder = new StringBuilder(SQLUtility.toSQLColumn(this.getName(), info));
            builder.append(" BETWEEN ");
            builder.append(SQLUtility.toSQLString(this.getLowValue(), info));
            builder.append(" AND ");
            builder.append(SQLUtility.toSQLString(this.getHighValue(), info));

            return builder.toString();
        }
        catch (SQLException ex) {
            Logger.getLogger(RangeSelection.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
            return "";
        }
    }
    
    

    /**
     * Only the column conversion can throw here, since the bounds are not formatted. The result
     * reads column BETWEEN ? AND ?.
     */
    @Override
    public String toParameterizedQueryString() {
         try {
            StringBuilder builder = new StringBuilder(SQLUtility.toSQLColumn(this.getName(), info));
            builder.append(" BETWEEN ");
            builder.append("?"); //Parameterized injected value
            builder.append(" AND ");
            builder.append("?"); //Parameterized injected value
            return builder.toString();
        }
        catch (SQLException ex) {
            Logger.getLogger(RangeSelection.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
            return "";
        }
    }

    
    @Override
    public Object[] getParameterValues() {
        // The low value comes first, then the high value, matching the order of the two
        // placeholders. Both are returned as given, without SQL formatting.
        return new Object[] { this.getLowValue(), this.getHighValue()};
    }
    
}
