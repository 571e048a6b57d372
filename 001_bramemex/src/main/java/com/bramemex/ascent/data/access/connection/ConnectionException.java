package com.bramemex.ascent.data.access.connection;

import com.bramemex.leopard.server.prototyping.dbi.DBIException;

/**
 * Connection failures, as a DBIException subtype, so one catch of DBIException also covers them.
 */
public class ConnectionException extends DBIException {
    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(Throwable cause) {
        super(cause);
    }
}
