package com.bramemex.ascent.config.environment;

/**
 * Values of OUTSAFE.
 */
public enum OutSafe
{
    /**
     * Unlike a Boolean, ALL gives OUTSAFE a third state beyond YES and NO.
     */
    YES, NO, ALL;
}
