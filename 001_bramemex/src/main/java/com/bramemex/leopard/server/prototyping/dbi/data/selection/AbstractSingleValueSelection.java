/*
 * Holds a column name, a value and an operator that defaults to EQ, and fires a change event
 * through AbstractSelection whenever a setter runs. Subclasses supply the text for each operator.
 */
package com.bramemex.leopard.server.prototyping.dbi.data.selection;

import java.io.Serializable;

public abstract class AbstractSingleValueSelection<T>  extends AbstractSelection implements ISingleValueSelection<T>, Serializable{

	private T value;
	private String name;
	private Operator op = Operator.EQ;

	/**
	 * Leaves name and value null and the operator at EQ.
	 */
	public AbstractSingleValueSelection(){
		
	}
	
	public AbstractSingleValueSelection(String name, T value) {
		this.name = name;
		this.value = value;
	}
	
	public AbstractSingleValueSelection(String name, T value, Operator op) {
		// Chains so name and value are set before op replaces the EQ default; a null op is stored
		// as null.
		this(name,value);
		this.op = op;
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Operator getOperator() {
		return op;
	}

	public void setName(String name) {
		this.name = name;
		// Fires even when the new name equals the old one.
		fireSelectionChangedEvent();
	}

	public void setOp(Operator op) {
		this.op = op;
		fireSelectionChangedEvent();
	}

	public void setValue(T value) {
		this.value = value;
		fireSelectionChangedEvent();
	}

	protected abstract String getOperatorString(Operator op);
}
