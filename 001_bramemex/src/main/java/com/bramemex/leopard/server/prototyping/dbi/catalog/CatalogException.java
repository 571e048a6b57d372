package com.bramemex.leopard.server.prototyping.dbi.catalog;

import com.bramemex.leopard.server.prototyping.dbi.DBIException;

/**
 * Catalog errors, as a DBIException subtype, so one catch of DBIException also covers them.
 */
public class CatalogException extends DBIException {
    public CatalogException(String message, Throwable cause) {
        super(message, cause);
    }

    public CatalogException(String message) {
        super(message);
    }

    public CatalogException(Throwable cause) {
        super(cause);
    }
}
