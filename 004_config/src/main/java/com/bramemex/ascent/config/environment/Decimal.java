package com.bramemex.ascent.config.environment;

/**
 * Fields typed Decimal
 * <table>
 * <tr><td><b>Value</b></td><td><b>Description</b></td></tr>
 * <tr><td>PERIOD</td><td>period is a decimal separator</td></tr>
 * <tr><td>COMMA</td><td>comma is a decimal separator</td></tr>
 * <tr><td>BLANK</td><td>blank</td></tr>
 * </table>
 *
 */
public enum Decimal
{
    /**
     * BLANK is a third choice alongside the two separators, so this type is not a simple
     * period-or-comma flag.
     */
    PERIOD, COMMA, BLANK;
}
