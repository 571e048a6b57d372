package com.bramemex.ascent.config.attach;

/**
 * Fields typed SQLIsolation
 * <table>
 * <tr><td><b>Value</b></td><td><b>Description</b></td></tr>
 * <tr><td>RS</td><td>read stability</td></tr>
 * <tr><td>RR</td><td>read repeatability</td></tr>
 * <tr><td>CS</td><td>cursor stability</td></tr>
 * <tr><td>UR</td><td>uncommitted read</td></tr>
 * </table>
 * <br>
 * <table>
 * <tr><td><b>Value</b></td><td><b>Description</b></td></tr>
 * <tr><td>RSK</td><td>read stability holdable</td></tr>
 * <tr><td>RRK</td><td>read repeatability holdable</td></tr>
 * </table>
 *
 */
public enum SqlIsolation
{
    /**
     * The holdable variants RSK and RRK come after the four base levels, so any code that relies
     * on ordinal() or values() order would shift if constants were reordered.
     */
    RS, RR, CS, UR, RSK, RRK;
}
