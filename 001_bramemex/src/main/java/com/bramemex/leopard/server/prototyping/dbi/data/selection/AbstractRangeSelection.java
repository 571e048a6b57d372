/*
 * Named low and high bounds for a selection, both fixed at construction; no ordering between them
 * is checked and no change events are fired.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

public abstract class AbstractRangeSelection<T> extends AbstractSelection{

	private T lowValue;
	private T highValue;
	private String name;

	public AbstractRangeSelection (String name,T lowValue, T highValue){
		this.name = name;
		this.lowValue = lowValue;
		this.highValue = highValue;
	}

	public T getLowValue() {
		return lowValue;
	}

	public T getHighValue() {
		return highValue;
	}

	public String getName() {
		return name;
	}
}
