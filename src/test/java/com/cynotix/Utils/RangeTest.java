/*
 * Checks inclusion and intersection of ranges whose ends can be open or closed. The two-argument
 * constructor closes both ends. The four-argument form takes a flag after each bound, true meaning
 * the bound is included. The second test covers ranges whose bounds tie but differ in openness.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RangeTest {

    @Test
    public void includesAndIntersects() {
        Range<Integer> lRange = new Range<Integer>(0, 10);
        assertTrue(lRange.includes(10));
        // With the max flag false, 10 itself is excluded.
        assertFalse(new Range<Integer>(0, true, 10, false).includes(10));
        assertTrue(lRange.includes(new Range<Integer>(2, 8)));
        assertFalse(lRange.includes(new Range<Integer>(5, 12)));
        // The overlap takes the larger min and the smaller max: [5, 10].
        assertEquals(new Range<Integer>(5, 10), lRange.intersection(new Range<Integer>(5, 12)));
        assertNull(lRange.intersection(new Range<Integer>(11, 12)));
        // [0, 5) and [5, 8] meet only at 5, which the first range excludes, so there is no
        // intersection.
        assertNull(new Range<Integer>(0, true, 5, false).intersection(new Range<Integer>(5, 8)));
    }

    @Test
    public void openAndClosedBoundsOfTheSameValue() {
        Range<Integer> lClosed = new Range<Integer>(0, 10);
        Range<Integer> lOpenMax = new Range<Integer>(0, true, 10, false);
        Range<Integer> lOpenMin = new Range<Integer>(0, false, 10, true);
        // A closed range includes the same range with one open end, but the open one does not
        // include the closed one.
        assertTrue(lClosed.includes(lOpenMax));
        assertTrue(lClosed.includes(lOpenMin));
        assertFalse(lOpenMax.includes(lClosed));
        assertFalse(lOpenMin.includes(lClosed));
        // On tied bounds the intersection keeps the open end, whichever operand brings it.
        assertEquals(lOpenMax, lClosed.intersection(lOpenMax));
        assertEquals(lOpenMin, lClosed.intersection(lOpenMin));
        assertEquals(lOpenMin, lOpenMin.intersection(lClosed));
    }
}
