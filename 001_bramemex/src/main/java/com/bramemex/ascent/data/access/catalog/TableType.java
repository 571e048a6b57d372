/*
 * Lists catalog table kinds, each paired with a fixed integer code that getInternalValue returns.
 */
package com.bramemex.ascent.data.access.catalog;

public enum TableType {

	DATA(0), REPORT(1), CHART(2), ALL(3), MODEL(4), NETWORK(5), APM(6), PROCEDURE(7), QUERY(9), QS(10), REPORT_CMD(12), COMPOSE(13), GRAPH(14), EDIT(15), IMAGE(16), UPDATE(
	        17), XTABULATE(18), MEMO(19), CROSSTAB(20), DATASPEC(21), WORKPLACE(22), GDF(30), ROUTE(31), CENTRE(32), EXTERNAL(33), DCF(34), VSAM(35), QMF(36), ENV(37);

	/**
	 * The codes have gaps (no 8, 11 or 23 to 29), so ordinal() does not match this value.
	 */
	private int internalValue;

	public int getInternalValue() {
		return internalValue;
	}

	private TableType(int internalValue) {
		this.internalValue = internalValue;
	}
}
