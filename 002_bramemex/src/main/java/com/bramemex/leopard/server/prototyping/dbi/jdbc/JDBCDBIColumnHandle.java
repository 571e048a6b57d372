/*
 * Column handle for JDBC handles that runs copy and validate each in its own new Spring
 * transaction, suspending any transaction already in progress. The annotations take effect only
 * when the call goes through a Spring transactional proxy.
 */
package com.bramemex.leopard.server.prototyping.dbi.jdbc;

import com.bramemex.ascent.data.access.catalog.IColumnInfo;
import com.bramemex.ascent.data.access.catalog.ITableInfo;
import com.bramemex.leopard.server.prototyping.dbi.DBIColumnHandleImpl;
import com.bramemex.leopard.server.prototyping.dbi.DBIException;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class JDBCDBIColumnHandle extends DBIColumnHandleImpl<IColumnInfo, ITableInfo<IColumnInfo>>
{
	public JDBCDBIColumnHandle(JDBCDBIHandle dbiHandle)
	{
		super(dbiHandle);
	}


    @Override
    @Transactional(propagation=Propagation.REQUIRES_NEW)
    public void copy() throws DBIException
    {
        super.copy();
    }

    @Override
    @Transactional(propagation=Propagation.REQUIRES_NEW)
    public void validate() throws DBIException
    {
        super.validate();
    }
}
