/*
 * Unchecked exception for handle and data errors, so callers need not catch or declare it despite
 * the throws clauses.
 */
package com.bramemex.leopard.server.prototyping.dbi;

public class DBIException extends RuntimeException {
    public DBIException(String message, Throwable cause) {
        super(message, cause);
    }

    public DBIException(String message) {
        super(message);
    }

    public DBIException(Throwable cause) {
        super(cause);
    }

}
