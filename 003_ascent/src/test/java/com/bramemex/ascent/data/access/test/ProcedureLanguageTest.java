package com.bramemex.ascent.data.access.test;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bramemex.ascent.parsing.test.spring.ContextHolder;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The procedure language through TestDBI.runCommands, where '_' is a line break. Printed lines start
 * with a label so they can be found in the returned text.
 */
public class ProcedureLanguageTest {

    @ClassRule
    public static final DerbyServerRule SERVER = new DerbyServerRule();

    /**
     * Created when the class loads, which is before locale() adds the remote Derby context
     * location.
     */
    private static final TestDBI TEST_DBI = new TestDBI();

    @BeforeClass
    public static void locale() {
        // numbers are printed in the default locale
        Locale.setDefault(Locale.US);
        // Points the shared context at the remote Derby data sources before any test runs a
        // command.
        ContextHolder.addContextLocation("application-remote-derby-datasources.xml");
    }

    private static String run(String commands) {
        return TEST_DBI.runCommands(commands);
    }

    @Test
    public void letAndPrint() {
        // ^ binds tighter than *. X = 1 + 2 * 9 = 19, and Y = 3 * -19 / 2 = -28.5.
        String output = run("LET X = 1 + 2 * 3 ^ 2_let y = (1 + 2) * -x / 2_PRINT 'X=', X, ' Y=', Y, \" S=\", 'a' + 'b'");
        assertTrue(output, output.contains("X=19 Y=-28.5 S=ab\n"));
    }

    @Test
    public void ifElse() {
        // With A = 5: i1 because 5 > 3 and 5 is not above 5; e2 because neither A == 1 nor A != 5
        // holds; no i3 because both sides of the XOR hold; i5 because 5 < 6.
        String output = run("LET A = 5_LET R = 'R='_IF A > 3 AND A !> 5_LET R = R + 'i1'_ELSE_LET R = R + 'e1'_END"
                + "_IF A == 1 OR A != 5_LET R = R + 'i2'_ELSE_LET R = R + 'e2'_END"
                + "_IF A >= 5 XOR A <= 5_LET R = R + 'i3'_END"
                + "_IF A !< 6_LET R = R + 'i4'_ELSE_IF A < 6_LET R = R + 'i5'_END_END_PRINT R");
        assertTrue(output, output.contains("R=i1e2i5\n"));
    }

    @Test
    public void comparedTruthValues() {
        String output = run("LET A = 5_IF (A > 1) != (A > 9)_PRINT 'NE ok'_END");
        assertTrue(output, output.contains("NE ok\n"));
    }

    @Test
    public void doLoops() {
        // The WHILE-capped loop stops at I = 3 once N reaches 2. N then rises to 4 and falls back
        // to 1.
        String output = run("DO I = 1 TO 3_PRINT 'a', I_END_DO I = 1 TO 9 BY 4_PRINT 'b', I_END"
                + "_DO I = 3 TO 1 BY -1_PRINT 'c', I_END_LET N = 0_DO I = 1 TO 10 WHILE N < 2_LET N = N + 1_END"
                + "_DO UNTIL N == 4_LET N = N + 1_END_DO WHILE N > 1_LET N = N - 1_END_PRINT 'N=', N, ' I=', I");
        assertTrue(output, output.contains("a1\na2\na3\nb1\nb5\nb9\nc3\nc2\nc1\nN=1 I=3\n"));
    }

    @Test
    public void arrays() {
        String output = run("DEFINE T[2,3] N12_LET T[2,3] = 7_LET T[1,2] = T[2,3] * 2_PRINT 'T=', T[1,2], ',', T[2,3]");
        assertTrue(output, output.contains("T=14,7\n"));
    }

    @Test
    public void functions() {
        // ABS(-4.5) is 4.5, acc(1, 2, 3.5) is 6.5, MOD(7.25) keeps the fraction 0.25, and MOD(7,
        // 3) is 1.
        String output = run("PRINT 'F=', ABS(-4.5), ' ', acc(1, 2, 3.5), ' ', MOD(7.25), ' ', MOD(7, 3)");
        assertTrue(output, output.contains("F=4.5 6.5 0.25 1\n"));
    }

    @Test
    public void quotientsFractionsAndText() {
        String output = run("PRINT 'Q=', 0.1 / 3, ' P=', 0.0625_IF 'a' == 'a'_PRINT 'same text'_END");
        // The quotient prints with more digits than a double holds, so the expected text depends
        // on that precision.
        assertTrue(output, output.contains("Q=0.03333333333333333333333333333333333 P=0.0625\nsame text\n"));
    }

    @Test
    public void lineThatDoesNotParse() {
        // A parse failure surfaces as an AssertionError whose message names the failing procedure
        // line, here the second one.
        AssertionError error = assertThrows(AssertionError.class, () -> run("LET X = 1_PRINT X +"));
        assertTrue(error.getMessage(), error.getMessage().contains("line 2:"));
    }
}
