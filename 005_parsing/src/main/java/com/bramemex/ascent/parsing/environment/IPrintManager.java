/*
 * Output contract with print, println of an object, and bare println.
 */
package com.bramemex.ascent.parsing.environment;

public interface IPrintManager {
    void print(Object object);

    void println(Object object);

    void println();
}
