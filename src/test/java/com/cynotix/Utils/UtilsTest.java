/*
 * Covers Utils helpers for null-tolerant comparison, ordering map keys, boxing and concatenating
 * arrays, intersecting lists, parsing numbers through a NumberFormat and reading a whole file,
 * each with its edge case.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void comparesAndConverts() throws Exception {
        assertTrue(Utils.compare(null, null));
        assertFalse(Utils.compare("a", null));
        // Arrays are compared element by element, nulls included, and a difference in length alone
        // makes them unequal.
        assertTrue(Utils.arraysEquals(new Object[] {"a", null}, new Object[] {"a", null}));
        assertFalse(Utils.arraysEquals(new Object[] {"a"}, new Object[] {"a", "b"}));
        Map<String, Integer> lScores = new HashMap<String, Integer>();
        lScores.put("low", 1);
        lScores.put("high", 9);
        lScores.put("mid", 5);
        // Keys come back ordered by descending value: 9, then 5, then 1.
        assertArrayEquals(new Object[] {"high", "mid", "low"}, Utils.getSortedKeys(lScores));
        // convertArray unboxes Integer[] to int[] and boxes double[] to Double[].
        assertArrayEquals(new int[] {1, 2}, Utils.convertArray(new Integer[] {1, 2}));
        assertArrayEquals(new Double[] {1.5, 2.0}, Utils.convertArray(new double[] {1.5, 2.0}));
        assertEquals(List.of("b", "c"), Utils.intersection(List.of("a", "b", "c"), List.of("b", "c", "d")));
        assertArrayEquals(new String[] {"a", "b", "c"}, Utils.arrayConcat(String.class, new String[] {"a"}, new String[] {"b", "c"}));
        NumberFormat lFormat = NumberFormat.getInstance();
        lFormat.setMaximumFractionDigits(2);
        // A number is rounded through the format's two fraction digits, so 3.14159 becomes 3.14;
        // text is parsed, and text that cannot be parsed yields 0 rather than an exception.
        assertEquals(3.14, Utils.getDoubleFromValue(lFormat, 3.14159), 0);
        assertEquals(2.5, Utils.getDoubleFromValue(lFormat, "2.5"), 0);
        assertEquals(0, Utils.getDoubleFromValue(lFormat, "abc"), 0);
        assertNull(Utils.castObjectToDouble(null));

        File lFile = mFolder.newFile("lines.txt");
        Files.write(lFile.toPath(), "one\ntwo".getBytes("UTF-8"));
        // Each line read is written back with a trailing newline, so a last line without one gains
        // it; a file that does not exist gives null.
        assertEquals("one\ntwo\n", Utils.readFile(lFile.getPath()));
        assertNull(Utils.readFile(new File(mFolder.getRoot(), "missing.txt").getPath()));
    }
}
