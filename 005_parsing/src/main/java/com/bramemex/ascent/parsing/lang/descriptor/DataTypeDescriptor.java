package com.bramemex.ascent.parsing.lang.descriptor;

import com.bramemex.ascent.parsing.util.tablename.DataType;

/**
 * A declared data type: type, precision and decimals (either may be null).
 */
public class DataTypeDescriptor {
    private final DataType dataType;
    private final Integer precision;
    private final Integer decimal;
    /**
     * This flag is the only mutable field, and it is false until set.
     */
    private boolean floatingDecimalPoint;

    /**
     * No check is made: precision and decimal may be null, and decimal is not compared with
     * precision.
     */
    public DataTypeDescriptor(DataType dataType, Integer precision, Integer decimal) {
        this.dataType = dataType;
        this.precision = precision;
        this.decimal = decimal;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Integer getPrecision() {
        return precision;
    }

    public Integer getDecimal() {
        return decimal;
    }

    public boolean isFloatingDecimalPoint() {
        return floatingDecimalPoint;
    }

    public void setFloatingDecimalPoint(boolean floatingDecimalPoint) {
        this.floatingDecimalPoint = floatingDecimalPoint;
    }
}
