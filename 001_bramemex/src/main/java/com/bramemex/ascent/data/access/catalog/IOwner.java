/*
 * Names an owner of catalog entries; the name can be changed.
 */
package com.bramemex.ascent.data.access.catalog;

public interface IOwner {

	public String getName();

	public void setName(String name);
}
