/*
 * Answers catalog questions for a JDBC database by querying DatabaseMetaData: columns, tables,
 * schemas, type names, privileges and identifier quoting. Each query method resolves a connection
 * through the manager with the attach information, reads the metadata and releases the connection
 * in a finally block. SQLExceptions are translated through a Spring SQLExceptionTranslator, and
 * the resulting exception is passed into a CatalogException, except in the positioned update and
 * delete checks, which log and return false. Values the driver answers once are cached in fields
 * after the first successful call: quote string, extra name characters, positioned update and
 * delete support, and type names. Subclasses adjust behaviour through the getSchemaName and
 * getTableName hooks, the command factory and the name length limit.
 */
package com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.generic;

import com.bramemex.ascent.data.access.connection.jdbc.IJDBCConnectionManager;
import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;
import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCommandFactory;
import com.bramemex.ascent.parsing.util.tablename.DataType;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;
import com.bramemex.leopard.server.prototyping.dbi.catalog.CatalogException;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc.JDBCColumnInfo;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc.JDBCOwnerInfo;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc.JDBCTableInfo;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.commands.generic.GenericSQLCommandFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.jdbc.support.SQLErrorCodeSQLExceptionTranslator;
import org.springframework.jdbc.support.SQLExceptionTranslator;
import org.springframework.jdbc.support.SQLStateSQLExceptionTranslator;

/**
 * JDBCServerInfo implementation - uses database metadata calls to generate results
 */
public class GenericServerInfo implements IServerInfo {
    /**
     * Cache of database type names keyed by java.sql.Types code, filled by getTypeName(int); a
     * VARCHAR entry already carries the "(255)" suffix.
     */
    private Map<Integer, String> typeMap = new HashMap<Integer,String>();
    private String dbName;
    private ISQLCommandFactory commandFactory;
    /**
     * Created on first use by getExceptionTranslator and reused afterwards.
     */
    private SQLExceptionTranslator exceptionTranslator;
    private IJDBCConnectionManager manager;
    private IJDBCAttachInformation info;
    /**
     * Stays null until getExtraNameCharacters first succeeds; identifierQuoteString follows the
     * same rule through getIdentifierQuoteString.
     */
    private String extraNameChars;
    private String identifierQuoteString;
    /**
     * Boolean wrappers use null to mean the driver has not been asked yet; a failed lookup leaves
     * them null, so the next call asks again.
     */
    private Boolean supportsPositionedUpdate;
    private Boolean supportsPositionedDelete;
    
    public GenericServerInfo(String dbName, IJDBCConnectionManager manager, IJDBCAttachInformation info){
        this.manager = manager;
        this.info = info;
        this.dbName = dbName;
    }

    /**
     * Every metadata method takes its connection here and hands it back through releaseConnection
     * in a finally block, even when the query fails.
     */
    protected Connection getConnection() {
        return manager.resolveConnection(info);
    }

    protected void releaseConnection(Connection connection){
        manager.releaseConnection(connection);
    }
    
    public String getDbName() {
        return dbName;
    }

    @Override
    public ISQLCommandFactory getSQLCommandFactory() {
        // The factory is built lazily once, and the same instance is returned on later calls.
        if(commandFactory == null){
            commandFactory = new GenericSQLCommandFactory();
        }
        
        return commandFactory;
    }

    @Override
    public JDBCColumnInfo[] getColumns(JDBCTableInfo table) throws CatalogException {
        Connection connection = null;
        try{
            connection = getConnection();
            
            DatabaseMetaData dbmd = connection.getMetaData ();
            // Under JDBC the schema and table arguments are patterns, so '_' and '%' in names act
            // as wildcards. Both names pass through the getSchemaName and getTableName hooks
            // first, and a null column pattern returns every column.
            ResultSet rs = dbmd.getColumns(null, getSchemaName(table.getOwner().getName()), getTableName(table.getTableName()), null);
            ArrayList<JDBCColumnInfo> colList = new ArrayList<JDBCColumnInfo>();
            while(rs.next()){
                JDBCColumnInfo colInfo = new JDBCColumnInfo();
                // Column 4 of the getColumns result is COLUMN_NAME, and column 5 is DATA_TYPE, a
                // java.sql.Types code.
                colInfo.setName(rs.getString(4));
                // Only the eight listed numeric codes become NUMERIC; any other code, such as
                // VARCHAR or DATE, falls to ALPHANUMERIC.
                switch(rs.getInt(5)){
                    case Types.TINYINT:
                    case Types.NUMERIC:
                    case Types.DECIMAL:
                    case Types.INTEGER:
                    case Types.SMALLINT:
                    case Types.FLOAT:
                    case Types.REAL:
                    case Types.DOUBLE:
                        colInfo.setDataType(DataType.NUMERIC);
                        break;
                    default:
                        colInfo.setDataType(DataType.ALPHANUMERIC);
                }
                
                colList.add(colInfo);
            }
            // When no column matches, the method returns an empty array rather than null.
            JdbcUtils.closeResultSet(rs);
            return colList.toArray(new JDBCColumnInfo[colList.size()]);
        }catch(SQLException e){
            // The translator receives the task text and no SQL string, and returns a Spring
            // DataAccessException; that exception is passed into CatalogException.
            throw new CatalogException(getExceptionTranslator().translate("Obtain columns for table: " + table.getFullyQualifiedName(), null, e));
        }
        finally{
            releaseConnection(connection);
        }
    }

    @Override
    public JDBCTableInfo getTableInfo(TableName tableName) {
        Connection connection = null;
        try{
            connection = getConnection();
            DatabaseMetaData dbmd = connection.getMetaData ();
            ResultSet rs = dbmd.getTables(null, getSchemaName(tableName.getUserId()), getTableName(tableName.getTableName()), null);
            JDBCTableInfo tabInfo = null;
            // Only the first matching row is used, and no match returns null. Column 2 is
            // TABLE_SCHEM and column 3 is TABLE_NAME, so the owner and the name take the
            // database's own spelling.
            if(rs.next()){
                tabInfo = new JDBCTableInfo(this);
                tabInfo.setOwner(createOwnerForName(rs.getString(2)));
                tabInfo.setTableName(rs.getString(3));
            }
            JdbcUtils.closeResultSet(rs);

            return tabInfo;
        }catch(SQLException e){
            throw new CatalogException(getExceptionTranslator().translate("Obtaining table " + tableName + " from catalog", null, e));
        }
        finally{
            releaseConnection(connection);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one translator. A non-null database
     * name selects the error-code translator for that database; otherwise translation falls back
     * to SQLSTATE classes.
     */
    public synchronized SQLExceptionTranslator getExceptionTranslator(){
        if(exceptionTranslator == null){
            String dbName = getDbName();
            if(dbName != null){
                exceptionTranslator = new SQLErrorCodeSQLExceptionTranslator(dbName);
            }
            else{
                exceptionTranslator = new SQLStateSQLExceptionTranslator();
            }

        }

        return exceptionTranslator;
    }
    	/**
	 * Call DatabaseMetaData.getIdentifierQuoteString() and store results
	 * for future use.
	 *
	 * @return value returned by call to dbmd.getIdentifierQuoteString()
	 */

    @Override
    public String getIdentifierQuoteString() throws CatalogException {
        // The driver is queried only while the cached value is null, so after one success later
        // calls take no connection.
        if(identifierQuoteString == null){
            Connection connection = null;
            try {
                connection = getConnection();
                DatabaseMetaData dmd = connection.getMetaData();
                identifierQuoteString = dmd.getIdentifierQuoteString();
            }catch(SQLException e){
                throw new CatalogException(getExceptionTranslator().translate("Get Idenitifer Quote String", null, e));
            }
            finally{
                releaseConnection(connection);
            }
        }
        
        return identifierQuoteString;
    }

    /**
     * Return the string delimiter that should be used - that is, if
     * the identifier quote string is <code>"</code>, then return 
     * <code>'</code> as the string delimiter, as otherwise the
     * quotes need to be escaped with an additional <code>"</code> mark.
     */
    @Override
    public String getStringDelimiter() throws CatalogException{
            // Under JDBC, a driver that does not support quoting reports a space; that case falls
            // into the else branch and yields a double quote.
            String identifierQuote = getIdentifierQuoteString();
            if (identifierQuote.equals("\""))
                return "'";
            else
                return "\"";
    }

    @Override
    public boolean supportsPositionedUpdate() {
        if(supportsPositionedUpdate == null){
            Connection connection = null;
            try {
                connection = getConnection();
                DatabaseMetaData dmd = connection.getMetaData();
                supportsPositionedUpdate = dmd.supportsPositionedUpdate();
            }catch(SQLException e){
                // An SQLException is logged at SEVERE and reported as false without being cached.
                // Unlike the other lookups, this method does not throw.
                Exception ex = new CatalogException(getExceptionTranslator().translate("Get supportsPositionedUpdate", null, e));
                Logger.getLogger(GenericServerInfo.class.getName()).log(Level.SEVERE, null,ex);

                return false;
            }
            finally{
                releaseConnection(connection);
            }
        }
        
        return supportsPositionedUpdate;
    }

    @Override
    public boolean supportsPositionedDelete() {
        if(supportsPositionedDelete == null){
            Connection connection = null;
            try {
                connection = getConnection();
                DatabaseMetaData dmd = connection.getMetaData();
                supportsPositionedDelete = dmd.supportsPositionedDelete();
            }catch(SQLException e){
                // Handled the same way as in supportsPositionedUpdate: the error is logged, false
                // is returned and nothing is cached.
                Exception ex = new CatalogException(getExceptionTranslator().translate("Get supportsPositionedDelete", null, e));
                Logger.getLogger(GenericServerInfo.class.getName()).log(Level.SEVERE, null,ex);
                return false;
            }
            finally{
                releaseConnection(connection);
            }
        }
        
        return supportsPositionedDelete;
    }

    @Override
    public String getTypeName(DataType type) throws CatalogException {
        int sqlType;
        // Maps the data type to a java.sql.Types code, then resolves the database's own name for
        // it. ALPHANUMERIC and GRAPHICS both give VARCHAR, and so the "(255)" form; NUMERIC gives
        // DOUBLE and MULTI_RESPONSE gives INTEGER. Any other constant throws DBIException.
        switch(type){
            case ALPHANUMERIC:
                sqlType = Types.VARCHAR;
                break;
            case NUMERIC:
                sqlType = Types.DOUBLE;
                break;
            case MULTI_RESPONSE:
                sqlType = Types.INTEGER;
                break;
            case GRAPHICS:
                sqlType = Types.VARCHAR;
                break;
            default:
                    throw new DBIException("Invalid AS Type");
        }
        
        return getTypeName(sqlType);
    }
    
    /**
     * Owners are created with this server info attached and only their name set.
     */
    private JDBCOwnerInfo createOwnerForName(String name){
        JDBCOwnerInfo owner = new JDBCOwnerInfo(this);
        owner.setName(name);
        return owner;
    }

    @Override
    public JDBCOwnerInfo getOwnerInfo(String schema) throws CatalogException {
        Connection connection = null;
        try{
            connection = getConnection();

            DatabaseMetaData dbmd = connection.getMetaData ();
            // The schema pattern passes through getSchemaName, and only the first match is used;
            // column 1 is TABLE_SCHEM. No match returns null.
            ResultSet rs = dbmd.getSchemas(null, getSchemaName(schema));
            JDBCOwnerInfo owner = null;
            if(rs.next()){
                owner = createOwnerForName(rs.getString(1));
            }
            JdbcUtils.closeResultSet(rs);

            return owner;
        }catch(SQLException e){
            throw new CatalogException(getExceptionTranslator().translate("Get Owner Info for: " + schema, null, e));
        }
        finally{
            releaseConnection(connection);
        }            
    }

    @Override
    public JDBCTableInfo[] getTables(String schema) throws CatalogException {
        Connection connection = null;
        try{
            connection = getConnection();
            DatabaseMetaData dbmd = connection.getMetaData ();
            // A null table pattern and a null type list return every table of every type in the
            // schema. Only TABLE_NAME is copied, so these entries get no owner here.
            ResultSet rs = dbmd.getTables(null, getSchemaName(schema), null, null);
            List<JDBCTableInfo> tabInfos = new ArrayList<JDBCTableInfo>();
            while(rs.next()){
                JDBCTableInfo tabInfo = new JDBCTableInfo(this);
                tabInfo.setTableName(rs.getString(3));
                tabInfos.add(tabInfo);
            } 
            JdbcUtils.closeResultSet(rs);
            return tabInfos.toArray(new JDBCTableInfo[tabInfos.size()]);
        }catch(SQLException e){
            throw new CatalogException(getExceptionTranslator().translate("Get tables for schema: " + schema, null, e));
        }
        finally{
            releaseConnection(connection);
        }
    }

    @Override
    public String getTypeName(int sqlType) throws CatalogException {
        Connection connection = null;
        try{
            try {
                // A connection is resolved even when the cache already holds the name, and the
                // outer finally releases it in both cases.
                connection = getConnection();
                String retVal = typeMap.get(sqlType);
                if(retVal == null){
                    DatabaseMetaData dbmd = connection.getMetaData ();
                    ResultSet rs = dbmd.getTypeInfo();
                    boolean tryUDTTypes = false;
                    // In getTypeInfo rows, column 1 is TYPE_NAME and column 2 is DATA_TYPE. The
                    // first row whose code equals sqlType supplies the name, and the loop stops
                    // once retVal is set.
                    while(rs.next() && retVal == null){
                        int type = rs.getInt(2);
                        // A DISTINCT or STRUCT row seen before the match makes the method throw
                        // below when no match is found.
                        if((type == Types.DISTINCT) || (type == Types.STRUCT)){
                            tryUDTTypes = true;
                        }
                        if(type == sqlType){
                            retVal = rs.getString(1);
                        }
                    }
                    JdbcUtils.closeResultSet(rs);

                    // For example, a driver that names VARCHAR as "VARCHAR" yields "VARCHAR(255)",
                    // and that suffixed text is what gets cached.
                    if(sqlType == Types.VARCHAR && retVal != null){
                        // TODO - this isn't right - need to consult the actual column
                        // to determine the appropriate size
                        retVal = retVal + "(255)";
                    }

                    if(tryUDTTypes && retVal == null){
                        throw new DBIException("Need to support UDT");
                    }
                    // Failures are not cached, so a later call for the same code scans the type
                    // info again.
                    if(retVal == null){
                        throw new DBIException("No appropriate type found");
                    }

                    typeMap.put(sqlType, retVal);
                }

                return retVal;
            }catch(SQLException e){
                throw new CatalogException(getExceptionTranslator().translate("Get Type Name for type: " + sqlType, null, e));
            }
        }
        finally{
            releaseConnection(connection);
        }
    }

    @Override
    public boolean canAccess(String user, JDBCTableInfo table) throws CatalogException {
        // An exact, case-sensitive match against the owner's name returns before any connection is
        // taken.
        if (user.equals(table.getOwner().getName()))  // assume full privs for owner
            return true;
        ResultSet rs = null;
        Connection connection = null;
        try {
            connection = getConnection();
            DatabaseMetaData dbmd = connection.getMetaData ();
            rs = dbmd.getTablePrivileges(null, getSchemaName(table.getOwner().getName()),
                    getTableName(table.getTableName()));
            
            // TODO user is a full access token - what happens if there are subset e.g. catalog.schema
            while(rs.next()) {
                String grantor = rs.getString(4);		// GRANTOR column
                if (user.equals(grantor))
                   return true;
                String grantee = rs.getString(5);		// GRANTEE column
                // Any privilege row counts, whatever privilege it grants. Access is allowed if the
                // user is the grantor, if the grantee is exactly "PUBLIC", or if the grantee
                // equals the user ignoring case.
                if (grantee.equals(getPublicString())||grantee.equalsIgnoreCase(user))
                   return true;
            }

            // No matching row, including an empty result, means no access.
            return false;
        }catch(SQLException e){
            throw new CatalogException(getExceptionTranslator().translate("Check whether " + user + " can access " + table.getFullyQualifiedName(), null, e));
        }
        finally{
            // rs is still null when getting the connection or the metadata failed, so it is closed
            // only when it was obtained.
            if(rs != null){
                JdbcUtils.closeResultSet(rs);
            }
            releaseConnection(connection);
        }
    }
    
    @Override
        public String[] getPrivilegeStrings()
        {
                // Also the source for getAllPrivilegeString.
                return new String[] { "DELETE", "INSERT", "SELECT", "UPDATE" };
        }
    
    /**
	 * {@inheritDoc}
	 */
	@Override
	public String getAllPrivilegeString()
	{
		StringBuilder b = new StringBuilder();
		for (String s : getPrivilegeStrings())
		{
			b.append(s);
			b.append(",");
		}
		// Drops the trailing comma, so the four privileges give "DELETE,INSERT,SELECT,UPDATE". An
		// override that returned an empty array would make substring(0, -1) throw.
		return b.substring(0, b.length() - 1);
	}

    @Override
    public String getPublicString() {
        return "PUBLIC";
    }

    /**
     * Identity hooks applied to each schema and table name passed to the metadata lookups.
     * Subclasses override them when the database stores identifiers in a fixed case, as the Derby
     * subclass does with upper case.
     */
    protected String getSchemaName(String userName){
        return userName;
    }

    protected String getTableName(String tableName){
        return tableName;
    }

    /**
     * A fixed value that is not read from the server; the Derby subclass returns 128 instead.
     */
    @Override
    public int getTableNameLengthLimit() {
        // TODO - need to consult the server to determine correctly
          return 30; // TODO - find a way to determine safely
    }

    @Override
    public String getExtraNameCharacters() throws CatalogException {
        // Cached after the first success, like the quote string; a failure throws CatalogException
        // and leaves the cache empty.
        if(extraNameChars == null){
            Connection connection = null;
            try{
                connection = getConnection();
                DatabaseMetaData dbmd = connection.getMetaData();
                extraNameChars = dbmd.getExtraNameCharacters();
            }catch(SQLException e){
                throw new CatalogException(getExceptionTranslator().translate("Get extra name characters", null, e));
            }
            finally{
                releaseConnection(connection);
            }
        }
        
        return extraNameChars;
    }
}
