package com.bramemex.as.parsing.test.procedure.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramemex.ascent.parsing.common.IExecutableContainer;
import com.bramemex.ascent.parsing.lang.descriptor.ColumnDescriptor;
import com.bramemex.ascent.parsing.procedure.commands.ICopyCommand;
import com.bramemex.ascent.parsing.procedure.commands.IInCommand;
import com.bramemex.ascent.parsing.procedure.commands.IOutCommand;
import com.bramemex.ascent.parsing.util.tablename.TableName;

import java.util.ArrayList;
import java.util.Arrays;

import org.antlr.runtime.tree.Tree;
import org.junit.Test;

/**
 * Parses IN, OUT and COPY lines through the factory (calculator and commands from the Spring context) and
 * checks what each command received.
 */
public class ProcedureParserFactoryTest {

    @Test
    public void inOutCopy() throws Exception {
        // \n separates the three commands, and child i of the tree holds the command of the i-th
        // line.
        Tree tree = (Tree) ProcedureParserFactory.getInstance("IN STAFF as:Test1/LERN/STAFF(2)\nout copy rep\nCOPY NAME 3-5")
                .proc().getTree();

        IInCommand in = (IInCommand) command(tree, 0);
        // The IN line yields the bare name STAFF and the qualified one: as, Test1, LERN, STAFF and
        // 2.
        assertArrayEquals(new TableName[] { new TableName(null, null, null, "STAFF", null),
                new TableName("as", "Test1", "LERN", "STAFF", 2) }, in.getTableNames());

        IOutCommand out = (IOutCommand) command(tree, 1);
        // In "out copy rep", copy is the table name and keeps its lower case; rep makes the output
        // replaceable.
        assertArrayEquals(new TableName[] { new TableName(null, null, null, "copy", null) }, out.getTableNames());
        assertTrue(out.isReplaceable());

        ICopyCommand copy = (ICopyCommand) command(tree, 2);
        // The range 3-5 becomes one descriptor per column number (3, 4 and 5), listed after NAME
        // and in that order.
        assertEquals(Arrays.asList(column(null, "NAME"), column(3, null), column(4, null), column(5, null)),
                new ArrayList<ColumnDescriptor>(copy.getColumns().keySet()));
    }

    private static Object command(Tree tree, int line) {
        return ((IExecutableContainer) tree.getChild(line)).getExecutable();
    }

    private static ColumnDescriptor column(Integer number, String name) {
        ColumnDescriptor column = new ColumnDescriptor();
        column.setColumnNumber(number);
        column.setColumnName(name);
        return column;
    }
}
