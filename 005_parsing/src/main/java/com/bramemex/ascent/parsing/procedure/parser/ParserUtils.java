/*
 * Helper routines for the procedure parser, all static and stateless. They turn parsed path
 * segments into TableName objects and add them to a container, and recognise abbreviations of
 * "replace", including when the last name in a container is one. They also expand a column-number
 * range into descriptors, turn a type code such as "N8" into a DataTypeDescriptor, and test token
 * text against a regular expression, case-insensitively by default.
 */
package com.bramemex.ascent.parsing.procedure.parser;

import com.bramemex.ascent.parsing.lang.descriptor.ColumnDescriptor;
import com.bramemex.ascent.parsing.lang.descriptor.DataTypeDescriptor;
import com.bramemex.ascent.parsing.procedure.commands.ITableNameContainer;
import com.bramemex.ascent.parsing.util.tablename.DataType;
import com.bramemex.ascent.parsing.util.tablename.TableName;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.antlr.runtime.TokenStream;

public class ParserUtils {

    /**
     * Builds the name with getTableName's special-case remapping and appends it to the container,
     * which must not be null.
     */
    public static void passTableNameInfo( String tableNamePrefix, 
                                          String userId, 
                                          String appCode, 
                                          String tableName,
                                          Integer cycle, 
                                          String password, 
                                          boolean hasTrailingSlash,
                                          ITableNameContainer tableNameContainer ) {
        tableNameContainer.addTableName( getTableName( tableNamePrefix, userId, appCode, tableName, cycle,
                password, hasTrailingSlash ) );
    }

    /**
     * Builds a table name from the parsed segments. Two special cases are
     * mapped differently: with a trailing slash, a table name and a password
     * but no user id and no application code, the table name is stored as the
     * application code and the password as the table name; without a trailing
     * slash, with a user id and a table name but no application code and no
     * password, the user id is stored as the table name and the table name as
     * the password. All other cases are stored as given.
     */
    public static TableName getTableName( String tableNamePrefix, 
                                          String userId, 
                                          String appCode, 
                                          String tableName,
                                          Integer cycle, 
                                          String password, 
                                          boolean hasTrailingSlash ) {

        TableName name = new TableName();
        name.setTableNamePrefix( tableNamePrefix );
        name.setCycle( cycle );

        // Stays true for the first special case and is cleared only for the second, so it picks
        // which remapping branch runs below.
        boolean ignorePrependedSlash = true;
        boolean isSpecialCase = false;

        // table name and password with a trailing slash, but no user id or application code
        isSpecialCase = tableName != null && password != null && hasTrailingSlash && appCode == null && userId == null;
        // The two special cases cannot both hold, since they require opposite values of
        // hasTrailingSlash.
        if( !isSpecialCase ) {
            isSpecialCase = userId != null && tableName != null && !hasTrailingSlash && appCode == null
                    && password == null;
            if( isSpecialCase ) {
                ignorePrependedSlash = false;
            }
        }

        if( isSpecialCase ) {

            if( ignorePrependedSlash ) {

                name.setAppCode( tableName );
                name.setTableName( password );

            }
            else {
                // user id and table name segments without a trailing slash
                name.setTableName( userId );
                name.setPassword( tableName );
            }
        }
        else {
            // General case: each segment goes to its own field, nulls included.
            name.setUserId( userId );
            name.setAppCode( appCode );
            name.setTableName( tableName );
            name.setPassword( password );
        }

        return name;
    }

    public static boolean isReplaceOption( String option ) {
        if( option == null ) {
            return false;
        }

        // Accepts "rep", "repl", "repla", "replac" and "replace" only; the whole lowercased option
        // must match, so "REPL" is accepted but "re" and "replaces" are not.
        Pattern p = Pattern.compile( "rep(l(a(c(e)?)?)?)?" );
        Matcher m = p.matcher( option.toLowerCase() );
        return m.matches();
    }

    public static boolean isTheLastTableNameReplace( ITableNameContainer tableNameContainer ) {
        TableName[] tableNames = tableNameContainer.getTableNames();
        // An empty container yields false.
        if( tableNames.length > 0 ) {
            TableName lastTableName = tableNames[ tableNames.length - 1 ];
            // Only the last entry counts, and only when it holds nothing but a bare name, which is
            // then tested as a replace option.
            if( lastTableName.isJustNameSet() ) {
                return isReplaceOption( lastTableName.getTableName() );
            }
        }

        return false;
    }

    public static List<ColumnDescriptor> getColumnRange( Integer startingColumn, Integer endingColumn ) {
        List<ColumnDescriptor> descriptors = new ArrayList<ColumnDescriptor>();
        // Counts down when the start is above the end, so both orders give an inclusive range;
        // null arguments throw on unboxing.
        int incremenent = startingColumn.intValue() > endingColumn.intValue() ? -1 : 1;
        // Stops one step past endingColumn, so the end is included: 5 to 3 gives columns 5, 4, 3,
        // and equal bounds give a single column.
        for( int i = startingColumn; i != endingColumn.intValue() + incremenent; i += incremenent ) {
            ColumnDescriptor descriptor = new ColumnDescriptor();
            descriptor.setColumnNumber( i );
            descriptors.add( descriptor );
        }
        return descriptors;
    }

    public static DataTypeDescriptor extractDataType( String dataType, 
                                                      Integer precision, 
                                                      Integer decimal,
                                                      boolean floatingDecimalPoint ) {
        if( dataType != null ) {
            dataType = dataType.trim().toUpperCase();
            // One word character followed by optional digits: "n8 " becomes "N8" and matches,
            // giving letter "N" and digits "8"; "NN" or "N8X" fail and produce null.
            Pattern firstPartPattern = Pattern.compile( "(\\w)(\\d*)" );
            Matcher matcher = firstPartPattern.matcher( dataType );
            if( matcher.matches() ) {
                DataType dt = null;
                String dataTypeExtracted = matcher.group( 1 );
                if( "N".equals( dataTypeExtracted ) ) {
                    dt = DataType.NUMERIC;
                }
                else if( "A".equals( dataTypeExtracted ) ) {
                    dt = DataType.ALPHANUMERIC;
                }
                else if( "G".equals( dataTypeExtracted ) ) {
                    dt = DataType.GRAPHICS;
                }
                else if( "M".equals( dataTypeExtracted ) ) {
                    dt = DataType.MULTI_RESPONSE;
                }
                // Letters other than N, A, G and M leave dt null and produce null.
                if( dt != null ) {
                    String precisionSpecified = matcher.group( 2 );
                    // Digits in the code override the precision argument, so "N8" gives precision
                    // 8 while "A" keeps the passed precision; a digit run too large for an int
                    // throws NumberFormatException.
                    if( precisionSpecified.length() > 0 ) {
                        precision = Integer.parseInt( precisionSpecified );
                    }
                    DataTypeDescriptor dataTypeDescriptor = new DataTypeDescriptor( dt, precision, decimal );
                    dataTypeDescriptor.setFloatingDecimalPoint( floatingDecimalPoint );
                    return dataTypeDescriptor;
                }
            }
        }
        return null;
    }
    
    /**
     * Reads the text of the next token without consuming it.
     */
    public static boolean matches(TokenStream input, String expression){
    	return matches(input.LT(1).getText(), expression);
    }
    
	public static boolean matches(String value, String expression){
		return matches(value, expression, false);
	}

	public static boolean matches(String value, String expression, boolean caseSensetive) {
		if (!caseSensetive) {
			// Prefixing "(?i)" makes the whole pattern case-insensitive, so "REP" matches "rep".
			expression = new StringBuilder("(?i)").append(expression).toString();
		}
		// The entire value must match, not just a part of it.
		return Pattern.compile(expression).matcher(value).matches();
	}
}
