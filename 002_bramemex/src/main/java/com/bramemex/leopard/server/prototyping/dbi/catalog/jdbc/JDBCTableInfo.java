/*
 * Describes one table for JDBC catalog access: its owner, name, type, comment and columns. The
 * columns are fetched lazily from the IServerInfo given at construction. The type defaults to
 * DATA.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc;

import com.bramemex.ascent.data.access.catalog.IOwner;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.ascent.data.access.catalog.TableType;
import com.bramemex.ascent.data.access.connection.jdbc.IServerInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Implementation of Ascent contract for table information 
 * for JDBC
 *
 */
public class JDBCTableInfo implements ITableInfo<JDBCColumnInfo> {
	private JDBCOwnerInfo owner;
	private String tableName;
	private TableType tableType = TableType.DATA;
	/**
	 * Filled on the first getColumns call and cached, so later catalog changes are not seen.
	 */
	private List<JDBCColumnInfo> columns;
    private String comment;
    private IServerInfo serverInfo;
    
	public JDBCTableInfo(IServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public String getTableName() {
    	return tableName;
    }

	public void setTableName(String tableName) {
    	this.tableName = tableName;
    }

	public String getComment() {
        return comment;
    }

	public void setComment(String comment) {
        this.comment = comment;
    }

	@Override
	public List<JDBCColumnInfo> getColumns() {
		if (columns == null) {
			// Arrays.asList returns a fixed-size list backed by the array, so calling add or
			// remove on it throws.
			columns = Arrays.asList(serverInfo.getColumns(this));
		}
		return columns;
	}

	public void setOwner(JDBCOwnerInfo owner) {
    	this.owner = owner;
    }

	public TableType getTableType() {
		return tableType;
	}

	public void setTableType(TableType type) {
		this.tableType = type;
	}

	public IOwner getOwner() {
	    return owner;
    }

	@Override
	public String getFullyQualifiedName() {
		// Owner APP with table ORDERS gives APP.ORDERS. A null owner name becomes "null" through
		// String.valueOf, while a null owner throws NullPointerException.
		return new StringBuilder(String.valueOf(getOwner().getName()))
			.append(".").append(getTableName()).toString();
    }
}
