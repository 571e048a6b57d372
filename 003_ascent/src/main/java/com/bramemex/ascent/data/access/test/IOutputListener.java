/*
 * Callback interface that receives output text, one string per call.
 */
package com.bramemex.ascent.data.access.test;

public interface IOutputListener
{

    public void outputReceived(String string);

}
