package com.bramemex.ascent.config.environment;

/**
 * CHECK
 * Fields typed Check
 * <table>
 * <tr><td><b>Value</b></td><td><b>Description</b></td></tr>
 * <tr><td>MANDATORY</td><td>mandatory check</td></tr>
 * <tr><td>WARNING</td><td>warning check</td></tr>
 * </table>
 *
 */
public enum Check
{
    /**
     * Only two strengths exist; code that switches on this type has no third case to cover.
     */
    MANDATORY, WARNING;
}
