/*
 * Builds the typed getters and setters of IDBIRecord on the four untyped getObject and putObject
 * methods a subclass supplies, so subclasses store only raw objects. Reads convert any stored
 * Number to the requested primitive, and writes box the primitive before storing it.
 */
package com.bramemex.leopard.server.prototyping.dbi.data;

import com.bramemex.ascent.data.access.IDBIRecord;

public abstract class AbstractDBIRecord implements IDBIRecord {
	@Override
	public double getDouble(int columnNumber) {
		// Any Number converts, so a stored Long 7 reads as 7.0; a null value fails when unboxed
		// with NullPointerException, and any other non-Number fails the cast with
		// ClassCastException.
		Object o = getObject(columnNumber);		
		if (o instanceof Number){
			return ((Number)o).doubleValue();
		}
		return (Double) o;
	}
	@Override
	public double getDouble(String columnName) {
		Object o = getObject(columnName);
		if (o instanceof Number){
			return ((Number)o).doubleValue();
		}
		return (Double) o;
	}
	@Override
	public int getInt(int columnNumber) {
		Object o = getObject(columnNumber);		
		if (o instanceof Number){
			// intValue narrows, so a stored 3.9 reads as 3 and a Long outside the int range keeps
			// only its low 32 bits.
			return ((Number)o).intValue();
		}
		return (Integer) o;
	}
	@Override
	public int getInt(String columnName) {
		Object o = getObject(columnName);
		if (o instanceof Number){
			return ((Number)o).intValue();
		}
		return (Integer) o;
	}
	@Override
	public String getString(int columnNumber) {
		// Plain cast, not toString: a non-String value throws ClassCastException and null comes
		// back as null.
		return (String) getObject(columnNumber);
	}
	@Override
	public String getString(String columnName) {
		return (String) getObject(columnName);
	}
	@Override
	public void putDouble(int columnNumber, double value) {
		putObject(columnNumber, Double.valueOf(value));		
	}
	@Override
	public void putDouble(String columnName, double value) {
		putObject(columnName, Double.valueOf(value));		
	}
	@Override
	public void putInt(int columnNumber, int value) {
		putObject(columnNumber, Integer.valueOf(value));		
	}
	@Override
	public void putInt(String columnName, int value) {
		putObject(columnName, Integer.valueOf(value));		
	}
	@Override
	public void putString(int columnNumber, String value) {
		putObject(columnNumber, value);		
	}
	@Override
	public void putString(String columnName, String value) {
		putObject(columnName, value);		
	}
}
