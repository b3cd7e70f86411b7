/*
 * Checks three string distances, edit, prefix and suffix, and the ranking of arrays by distance,
 * nearest first. Ranking is done by the static sort on LevenshteinDistance, by the static
 * ArraySorter.sort with one distance, and by an ArraySorter built from an array of distances.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DistanceTest {

    @Test
    public void measuresStringDistances() {
        // kitten to sitting: k to s, e to i, and an inserted g, so 3.
        assertEquals(3, LevenshteinDistance.distance("kitten", "sitting"));
        assertEquals(6, StartWithDistance.startDistance("prefix", "pre"));
        assertEquals(5, EndWithDistance.endDistance("Ent", "dent"));
        assertEquals(0, EndWithDistance.endDistance("ente", "dent"));
    }

    @Test
    public void ranksByDistance() {
        // Distances to "apple" are 0 for apple, 1 for ample (one substitution) and 2 for maple.
        assertArrayEquals(new String[] {"apple", "ample", "maple"},
                LevenshteinDistance.sort(new String[] {"maple", "ample", "apple"}, "apple"));
        // From "kitten": kitten 0, bitten 1, sitting 3.
        assertArrayEquals(new Object[] {"kitten", "bitten", "sitting"},
                ArraySorter.sort(new Object[] {"sitting", "kitten", "bitten"}, new LevenshteinDistance("kitten")));
        assertArrayEquals(new Object[] {"prefix", "preview", "pane"},
                new ArraySorter(new Distance[] {new StartWithDistance("prefix")}).sort(new Object[] {"pane", "preview", "prefix"}));
    }
}
