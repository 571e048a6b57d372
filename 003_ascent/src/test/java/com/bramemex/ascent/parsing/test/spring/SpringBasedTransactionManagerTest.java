package com.bramemex.ascent.parsing.test.spring;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.TransactionSystemException;
import org.springframework.transaction.support.SimpleTransactionStatus;

/**
 * SpringBasedTransactionManager over a Spring transaction manager whose commit fails.
 */
public class SpringBasedTransactionManagerTest {

  @Test
  public void failedCommitReachesTheCaller() {
    SpringBasedTransactionManager manager = new SpringBasedTransactionManager();
    manager.setTransactionManager(new PlatformTransactionManager() {
      @Override
      public TransactionStatus getTransaction(TransactionDefinition definition) {
        return new SimpleTransactionStatus();
      }

      @Override
      public void commit(TransactionStatus status) {
        throw new TransactionSystemException("commit refused");
      }

      // Rollback does nothing, so only the commit can produce the exception the test expects.
      @Override
      public void rollback(TransactionStatus status) {
      }
    });
    // begin comes first so there is a transaction for commit to end.
    manager.begin();
    // The exception thrown by the Spring manager's commit must reach the caller as a
    // TransactionSystemException and not be swallowed.
    assertThrows(TransactionSystemException.class, manager::commit);
  }
}
