package com.bramemex.leopard.server.prototyping.dbi.data;

import com.bramemex.leopard.server.prototyping.dbi.DBIException;

/**
 * Data errors; being a DBIException, they are caught wherever DBIException is.
 */
public class DataException extends DBIException {
    public DataException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataException(String message) {
        super(message);
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}
