package com.bramemex.ascent.parsing.procedure.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramemex.ascent.parsing.lang.descriptor.ColumnDescriptor;
import com.bramemex.ascent.parsing.lang.descriptor.DataTypeDescriptor;
import com.bramemex.ascent.parsing.util.tablename.DataType;
import com.bramemex.ascent.parsing.util.tablename.TableName;

import java.util.List;

import org.junit.Test;

public class ParserUtilsTest {

    @Test
    public void tableNameSpecialCases() {
        // table and password with a trailing slash: the table is the application code
        TableName appCode = ParserUtils.getTableName(null, null, null, "LERN", null, "STAFF", true);
        // The application code takes the third slot, and user id and cycle stay null.
        assertEquals(new TableName(null, null, "LERN", "STAFF", null), appCode);
        // user and table without a trailing slash: table name and password
        TableName password = ParserUtils.getTableName("AS", "STAFF", null, "SECRET", 2, null, false);
        assertEquals("STAFF", password.getTableName());
        assertEquals("SECRET", password.getPassword());
        assertNull(password.getUserId());
        assertEquals(Integer.valueOf(2), password.getCycle());
        // the same with a trailing slash stays user and table
        assertEquals(new TableName("AS", "STAFF", null, "SECRET", 2),
                ParserUtils.getTableName("AS", "STAFF", null, "SECRET", 2, null, true));
    }

    @Test
    public void replaceOptionAndColumnRange() {
        // Abbreviations of REPLACE are accepted from three letters up, in any case. Two letters,
        // or extra letters after the word, are refused.
        assertTrue(ParserUtils.isReplaceOption("Rep"));
        assertTrue(ParserUtils.isReplaceOption("REPLACE"));
        assertFalse(ParserUtils.isReplaceOption("re"));
        assertFalse(ParserUtils.isReplaceOption("replaced"));
        // A descending range works: 5 down to 3 gives three descriptors, 5, 4 and 3.
        List<ColumnDescriptor> columns = ParserUtils.getColumnRange(5, 3);
        assertEquals(3, columns.size());
        assertEquals(Integer.valueOf(5), columns.get(0).getColumnNumber());
        assertEquals(Integer.valueOf(3), columns.get(2).getColumnNumber());
    }

    @Test
    public void dataTypes() {
        // The digits in the type text (12) win over the precision argument (5). Surrounding blanks
        // and lower case are accepted.
        DataTypeDescriptor numeric = ParserUtils.extractDataType(" n12 ", 5, 2, true);
        assertEquals(DataType.NUMERIC, numeric.getDataType());
        assertEquals(Integer.valueOf(12), numeric.getPrecision());
        assertEquals(Integer.valueOf(2), numeric.getDecimal());
        assertTrue(numeric.isFloatingDecimalPoint());
        // With no digits in the text, the precision argument (20) is used.
        DataTypeDescriptor alpha = ParserUtils.extractDataType("A", 20, null, false);
        assertEquals(DataType.ALPHANUMERIC, alpha.getDataType());
        assertEquals(Integer.valueOf(20), alpha.getPrecision());
        assertEquals(DataType.MULTI_RESPONSE, ParserUtils.extractDataType("M", null, null, false).getDataType());
        // An unknown type letter, or characters after the digits, give null and not an exception.
        assertNull(ParserUtils.extractDataType("X5", null, null, false));
        assertNull(ParserUtils.extractDataType("N12X", null, null, false));
    }
}
