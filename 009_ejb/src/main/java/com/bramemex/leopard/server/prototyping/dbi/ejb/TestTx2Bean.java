package com.bramemex.leopard.server.prototyping.dbi.ejb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

/**
 * Partner of TestTxBean: its one insert is committed on its own, whatever becomes of the caller's
 * transaction.
 */
@Stateless
public class TestTx2Bean implements TestTx2Local {

	@Resource(name = "jdbc/AS")
	private DataSource asDatasource;

	/**
	 * REQUIRES_NEW suspends the caller's transaction. The insert commits when this method returns,
	 * so a later rollback by the caller does not undo it.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void requiresNewTransaction() {
		// The resources close in reverse order: the statement first, then the connection.
		try (Connection c = asDatasource.getConnection();
				PreparedStatement pstmt = c.prepareStatement("INSERT INTO TESTTX VALUES (?)")) {
			pstmt.setString(1, "0");
			pstmt.executeUpdate();
		} catch (SQLException e) {
			// EJBException is a system exception, so it rolls back this method's own transaction.
			throw new EJBException(e);
		}
	}
}
