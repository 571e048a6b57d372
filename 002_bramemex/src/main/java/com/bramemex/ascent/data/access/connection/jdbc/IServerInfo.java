package com.bramemex.ascent.data.access.connection.jdbc;

import com.bramemex.ascent.data.access.connection.jdbc.commands.ISQLCommandFactory;
import com.bramemex.ascent.parsing.util.tablename.DataType;
import com.bramemex.ascent.parsing.util.tablename.TableName;
import com.bramemex.leopard.server.prototyping.dbi.catalog.CatalogException;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc.JDBCColumnInfo;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc.JDBCOwnerInfo;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc.JDBCTableInfo;

/**
 * Interface for obtaining information about a server, especially how its SQL dialect is constructed.
 */
public interface IServerInfo {
	/**
	 * Obtain a ISQLCommandFactory so you can create SQL commands supported by the connect DBMS.
	 * @return return a known implementation of a SQL commands factory
	 * @see ISQLCommandFactory
	 * @see ISQLInsertCommand
	 * @see ISQLUpdateCommand
	 * @see ISQLDeleteCommand
	 * @see ISQLSelectCommand
	 * @see ISQLDropCommand
	 * @see ISQLCreateCommand
	 * @see ISQLGrantCommand
	 * @see ISQLRevokeCommand
	 */
	public ISQLCommandFactory getSQLCommandFactory();

	/**
	 * Lookups on this interface may throw CatalogException when the catalog cannot be read.
	 */
	public JDBCTableInfo getTableInfo(TableName tableName) throws CatalogException;
	
	public JDBCTableInfo[] getTables(String stringPattern) throws CatalogException;

	public JDBCOwnerInfo getOwnerInfo(String name)  throws CatalogException;
	
	public JDBCColumnInfo[] getColumns(JDBCTableInfo table) throws CatalogException;

	public String getIdentifierQuoteString() throws CatalogException;

	public String getStringDelimiter() throws CatalogException;
	
	public String getTypeName(DataType dataType) throws CatalogException;
	
	public String getTypeName(int dataType) throws CatalogException;
	
	/**
	 * Decides access only from catalog privileges; JDBCCatalogAccessor answers ownership and
	 * empty-owner cases before calling this.
	 */
	public boolean canAccess(String username, JDBCTableInfo table) throws CatalogException;

	/**
	 * Dialect-specific privilege keywords, used when building GRANT and REVOKE statements.
	 */
	public String[] getPrivilegeStrings();
	public String getAllPrivilegeString();
	public String getPublicString();

	public boolean supportsPositionedUpdate();

	public boolean supportsPositionedDelete();

	/**
	 * Maximum table name length the server accepts, for validating names before creating tables.
	 */
	public int getTableNameLengthLimit();

	/**
	 * Get the "extra" characters that can be used in unquoted identifier names (those beyond a-z,
	 * A-Z, 0-9 and _), as in {@link java.sql.DatabaseMetaData#getExtraNameCharacters()}.
	 * @return a string, containing a list of extra characters supported by the RDBMS associated with
	 * this {@link IServerInfo} instance 
	 */
	public String getExtraNameCharacters() throws CatalogException;
}
