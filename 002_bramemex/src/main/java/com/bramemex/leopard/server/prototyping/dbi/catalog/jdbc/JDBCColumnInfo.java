package com.bramemex.leopard.server.prototyping.dbi.catalog.jdbc;

import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.parsing.util.tablename.DataType;

/**
 * Implementation of Ascent contract for column information 
 * for JDBC
 *
 */
public class JDBCColumnInfo implements IColumnInfo {
	/**
	 * Holds one column's catalog data. A new instance has null name, title and data type, and zero
	 * in each int field.
	 */
	private String name;
	private String title;
	private DataType dataType;
	private int length;
	private int columnPrecision;
	private int sequenceNumber;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public DataType getDataType() {
		return dataType;
	}

	@Override
	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	@Override
	public int getLength() {
		return length;
	}

	@Override
	public int getColumnPrecision() {
		return columnPrecision;
	}

	@Override
	public int getSequenceNumber() {
		return sequenceNumber;
	}
}
