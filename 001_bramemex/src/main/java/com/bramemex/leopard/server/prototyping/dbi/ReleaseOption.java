/*
 * Two options, SEQOFF and TRANSFER, for releasing a handle.
 */
package com.bramemex.leopard.server.prototyping.dbi;

public enum ReleaseOption {

  SEQOFF,
  
  TRANSFER
  
}
