/*
 * Combines the Ascent and JDBC attach-information contracts into one type without adding members.
 */
package com.bramemex.leopard.server.prototyping.dbi.impl;

import com.bramemex.leopard.server.prototyping.dbi.IAscentAttachInformation;
import com.bramemex.leopard.server.prototyping.dbi.connection.jdbc.IJDBCAttachInformation;

public interface IAscentJDBCAttachInformation extends IAscentAttachInformation, IJDBCAttachInformation {

}
