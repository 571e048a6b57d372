/*
 * Derby factory that keeps the shared generic commands except for select and insert, which it
 * builds fresh on each call.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.derby;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLInsertCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLSelectCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic.GenericSQLCommandFactory;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic.GenericSelectCommand;

/**
 * SQL command factory for the Derby engine.
 */
public class DerbySQLCommandFactory extends GenericSQLCommandFactory {
	
    @Override
    public ISQLSelectCommand getSelect() {
        // Anonymous subclass: the generic builder ignores readOnly, so the Derby version adds the
        // read-only clause itself.
        return new GenericSelectCommand() {

            @Override
            public String createSelect(String tableName, String[] columns, 
                String where, String[] orderColumns, boolean readOnly) {
                
                String retVal = super.createSelect(tableName, columns, where, orderColumns, readOnly);
                if (readOnly) {
                    // The clause goes after the whole statement, ORDER BY included, e.g. "SELECT *
                    // FROM t ORDER BY a FOR FETCH ONLY".
                    retVal = retVal + " FOR FETCH ONLY";
                }
                return retVal;
            }
        };
    }

	@Override
	public ISQLInsertCommand getInsert() {
		return new DerbyInsertCommand();
	}		
}
