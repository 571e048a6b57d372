/*
 * Declares a package-private, no-argument creatingToken method that returns void.
 */
package com.bramemex.ascent.parsing.common.aspects;

public class ParserTokenCreation {

    void creatingToken() {
    }
}
