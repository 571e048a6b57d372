/*
 * Turns a numeric string into a Number. It returns a Double when that double holds exactly the
 * same decimal value and keeps the BigDecimal otherwise. The parse helpers turn a
 * NumberFormatException into null.
 */
package com.bramemex.ascent.parsing.lang.common.calculator.converting;

import java.math.BigDecimal;

public class IValueConverterImpl implements IValueConverter   
{
    @Override
    public Number convertNumber(String stringValue)
    {
        // Parsing as BigDecimal first means a non-numeric string throws NumberFormatException
        // here, before any Double parse is tried.
        BigDecimal bigDecimalValue = new BigDecimal(stringValue);
        Double doubleValue = parseDouble(stringValue);
                
        // to guarantee that the converting doubleValue to bigDecimalValue is safe
        if (doubleValue != null && !Double.isInfinite(doubleValue) && !Double.isNaN(doubleValue) && bigDecimalValue.compareTo(new BigDecimal(doubleValue)) == 0)
        {  
            return doubleValue;
        }     
        else
        {
            return bigDecimalValue;
        }   
    }
    
    protected Integer parseInteger(String rawValue) 
    {
        try
        {
          return Integer.parseInt(rawValue);
        }
        catch(NumberFormatException nfe)
        { 
            return null;
        }
    }

    protected Long parseLong(String rawValue)
    {
        try
        {
          return Long.parseLong(rawValue);
        }
        catch(NumberFormatException nfe)
        { 
            return null;
        }
    }
    
    private Double parseDouble(String rawValue)
    {
        try
        {
          return Double.parseDouble(rawValue);
        }
        catch(NumberFormatException nfe)
        { 
            return null;
        }
    }
}
