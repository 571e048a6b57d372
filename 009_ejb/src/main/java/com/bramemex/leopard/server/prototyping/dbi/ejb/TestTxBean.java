/*
 * Stateful bean for testing container transactions. Its REQUIRED method calls a second local bean,
 * then inserts rows into TESTTX through the "jdbc/AS" data source. It pauses ten seconds, inserts
 * the same values again and then throws a RuntimeException. Only SQLException is caught, so that
 * exception leaves the method. EJB rules then mark the container transaction for rollback.
 */
package com.bramemex.leopard.server.prototyping.dbi.ejb;

import com.bramemex.ascent.parsing.environment.ILogonContext;
import com.bramemex.ascent.parsing.test.spring.ContextHolder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateful;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

import org.springframework.context.ApplicationContext;

@Stateful
@Remote(TestTxBeanRemote.class)
@EJBs(@EJB(name = "LogonContext", beanInterface = ILogonContext.class))
public class TestTxBean implements TestTxBeanRemote {

	@EJB
	private TestTx2Local tx2;

	@Resource
	private SessionContext ctx;

	@Resource(name = "jdbc/AS")
	private DataSource asDatasource;

	private ApplicationContext context;

	/** Load spring test application context. */
	@PostConstruct
	public void initSpring() {
		ContextHolder.setContextName("ejb-application-context.xml");
		context = ContextHolder.getContext();
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void requiresTransaction() {
		System.out.println("About to call requiresNewTransaction");
		// Runs before any insert of this method, inside the transaction the container started for
		// requiresTransaction.
		tx2.requiresNewTransaction();
		System.out.println("Preparing updates");
		Connection c = null;
		PreparedStatement pstmt = null;
		try {
			c = asDatasource.getConnection();

			pstmt = c.prepareStatement("INSERT INTO TESTTX VALUES (?)");
			// Queues the values "1" through "5" as one batch of five single-column inserts.
			for (int i = 1; i <= 5; i++) {
				pstmt.setString(1, String.valueOf(i));
				pstmt.addBatch();
			}
			pstmt.executeBatch();
			System.out.println("Done with first batch of inserts - sleeping for 10s");
			try {
				Thread.sleep(10000);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}

			// Queues the same five values again on the same statement and sends them as a second
			// batch.
			for (int i = 1; i <= 5; i++) {
				pstmt.setString(1, String.valueOf(i));
				pstmt.addBatch();
			}
			pstmt.executeBatch();
			System.out.println("Updates performed - rolling back");
			// Unchecked, so the SQLException handler does not catch it; the finally block still
			// closes the resources before the exception reaches the container.
			throw new RuntimeException("Force rollback");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Statement before connection; a failure while closing is only printed, so it does not
			// replace the exception already in flight.
			try {
				if (pstmt != null) {
					pstmt.close();
				}
				if (c != null) {
					c.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
