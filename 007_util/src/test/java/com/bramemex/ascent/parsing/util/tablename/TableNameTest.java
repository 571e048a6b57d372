package com.bramemex.ascent.parsing.util.tablename;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TableNameTest {

    /** Command containers find duplicates by equals and hand out clones. */
    @Test
    public void equalityAndCloning() {
        TableName name = new TableName("DB", "USER", "APP", "STAFF", 1);
        TableName same = new TableName("DB", "USER", "APP", "STAFF", 1);
        assertEquals(name, same);
        assertEquals(name.hashCode(), same.hashCode());
        // The password alone is enough to break equality.
        same.setPassword("secret");
        assertNotEquals(name, same);
        assertNotEquals(name, new TableName("DB", "USER", "APP", "STAFF", null));

        List<TableName> names = new ArrayList<TableName>();
        names.add(name);
        // contains uses equals, so a separate instance with the same fields is found.
        assertTrue(names.contains(new TableName("DB", "USER", "APP", "STAFF", 1)));

        TableName clone = (TableName) name.clone();
        assertNotSame(name, clone);
        assertEquals(name, clone);
        // Renaming the clone must leave the original unchanged.
        clone.setTableName("OTHER");
        assertEquals("STAFF", name.getTableName());

        TableName bare = new TableName();
        bare.setTableName("STAFF");
        assertTrue(bare.isJustNameSet());
        assertFalse(name.isJustNameSet());
    }
}
