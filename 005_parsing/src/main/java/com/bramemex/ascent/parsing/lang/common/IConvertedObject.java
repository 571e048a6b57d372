package com.bramemex.ascent.parsing.lang.common;

/**
 * This class is used for storing real objects if original object was extended with executable
 * code.
 */
public interface IConvertedObject
{
	/**
	 * Gets object which was extended with executable code.
	 * 
	 * @return The real object
	 */
	public Object getRealObject();
}
