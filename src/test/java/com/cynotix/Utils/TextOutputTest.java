/*
 * Exercises three small text helpers: a line writer over a PrintWriter, a font that fills its
 * unset attributes from a default font, and a Percent number that compares against plain doubles
 * and against other Percents.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class TextOutputTest {

    @Test
    public void writesLines() {
        StringWriter lOut = new StringWriter();
        LineWriter lWriter = new LinePrintWriter(new PrintWriter(lOut));
        lWriter.println("first");
        lWriter.println();
        lWriter.println("last");
        lWriter.close();
        // Each println, the empty one included, ends with the platform line separator, so the
        // expected text is built from it rather than from a literal newline.
        String lSep = System.lineSeparator();
        assertEquals("first" + lSep + lSep + "last" + lSep, lOut.toString());
    }

    @Test
    public void fontTakesMissingValuesFromTheDefault() {
        TextFont lDefault = new TextFont(Color.WHITE, Color.BLACK, TextFont.FontType.SERIF);
        lDefault.setSize(12);
        // Only the font colour is given here; the null background and type, and the size that was
        // never set, all come from lDefault.
        TextFont lFont = new TextFont(new TextFont(null, Color.RED, null), lDefault);
        assertEquals(Color.RED, lFont.getFontColor());
        assertEquals(Color.WHITE, lFont.getBackgroundColor());
        assertEquals(TextFont.FontType.SERIF, lFont.getFontType());
        assertEquals(Integer.valueOf(12), lFont.getSize());
    }

    @Test
    public void percentComparesWithNumbers() {
        assertTrue(new Percent("0.5").compareTo(0.4) > 0);
        assertTrue(new Percent(0.1).compareTo(new Percent(0.2)) < 0);
        // doubleValue returns the fraction exactly as it was given, checked with zero tolerance.
        assertEquals(0.125, new Percent(0.125).doubleValue(), 0);
    }
}
