/*
 * Options for releasing a data handle, passed as varargs to its release.
 */
package com.bramemex.leopard.server.prototyping.dbi;

public enum DataReleaseOption {

  RESET,
  
  SELECT
  
}
