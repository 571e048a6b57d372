/*
 * Supplies the MySQL statement builders. Inserts come from MySQLInsertCommand. Selects use an
 * anonymous GenericSelectCommand whose create fills the template with java.util.Formatter and
 * appends a semicolon.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.mysql;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLInsertCommand;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLSelectCommand;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic.GenericSQLCommandFactory;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic.GenericSelectCommand;

import java.util.Formatter;

/**
 * MySQL command factory implementation
 */
public class MySqlSQLCommandFactory extends GenericSQLCommandFactory {
    
    @Override
    public ISQLSelectCommand getSelect() {
        return new GenericSelectCommand() {

            @Override
            public String create(String template, Object... objects) {
                // Each argument is printed to standard output with no separator, then a newline;
                // this printing does not change the returned text.
                for(Object object: objects){
                    System.out.print(object);
                }
                System.out.println();

                Formatter formatter = new Formatter();
                // Formatter substitutes the objects into the template's % specifiers in order. For
                // example, "SELECT %s FROM %s" with "A" and "T" gives "SELECT A FROM T".
                String retVal = formatter.format(template , objects).toString();
                // MySQL statements are terminated with ";"
                retVal =  retVal + ";";

                return retVal;
            }
        };
    }

    @Override
    public ISQLInsertCommand getInsert() {
        return new MySQLInsertCommand();
    }
}
