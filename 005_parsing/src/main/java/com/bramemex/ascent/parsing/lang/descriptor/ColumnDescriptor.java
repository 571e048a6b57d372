package com.bramemex.ascent.parsing.lang.descriptor;

import java.util.Objects;

/**
 * A column of a command, given by number or by name; equal descriptors are one map key.
 */
public class ColumnDescriptor {
    private Integer columnNumber;
    private String columnName;

    public Integer getColumnNumber() {
        return columnNumber;
    }

    public void setColumnNumber(Integer columnNumber) {
        this.columnNumber = columnNumber;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Both fields are mutable. Changing one while the descriptor is a hash key leaves it under its
     * old hash.
     */
    @Override
    public boolean equals(Object obj) {
        // Two descriptors with both fields null are equal.
        return obj instanceof ColumnDescriptor && Objects.equals(columnNumber, ((ColumnDescriptor) obj).columnNumber)
                && Objects.equals(columnName, ((ColumnDescriptor) obj).columnName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(columnNumber, columnName);
    }
}
