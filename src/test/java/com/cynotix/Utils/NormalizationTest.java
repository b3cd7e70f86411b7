/*
 * Checks linear scaling of tile values into a target range. Each tile holds a "pop" property.
 * POPULATION reads it as a double and reports tiles with a null value as unprocessable, so only
 * the other tiles set the minimum and maximum. The second test covers data without spread, which
 * must map to the middle of the range.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.cynotix.geo.Point;
import com.cynotix.geo.Tile;
import com.cynotix.geo.TileValueProvider;

public class NormalizationTest {

    /**
     * Builds a one-point tile with the given population; null makes the tile unprocessable.
     */
    private static Tile tile(String iName, Integer iPopulation) {
        Tile lTile = new Tile(iName, new Point[] {new Point(0, 0)});
        lTile.setProperty("pop", iPopulation);
        return lTile;
    }

    private static final TileValueProvider<Tile> POPULATION = new TileValueProvider<Tile>("pop") {
        public Double getValue(Tile iTile) {
            // The cast expects an Integer property; canProcess reports false for null so such
            // tiles can be skipped.
            return ((Integer) iTile.getProperty(getKey())).doubleValue();
        }

        public boolean canProcess(Tile iTile) {
            return iTile.getProperty(getKey()) != null;
        }
    };

    @Test
    public void scalesProcessableValuesIntoTheRange() {
        Tile lSmall = tile("small", 5);
        Tile lBig = tile("big", 15);
        // Min 5 and max 15 come from the two processable tiles and map to 0 and 100; the null tile
        // does not widen the range.
        Normalization<Tile> lNormalization = new Normalization<Tile>(new Tile[] {lSmall, lBig, tile("none", null)}, POPULATION, 0, 100);
        assertEquals(0, lNormalization.getNormalizedValue(lSmall), 1e-9);
        assertEquals(100, lNormalization.getNormalizedValue(lBig), 1e-9);
        // (10 − 5) / (15 − 5) × 100 = 50, and the inverse maps 50 back to 10.
        assertEquals(50, lNormalization.getNormalizedValue(10.0), 1e-9);
        assertEquals(10, lNormalization.getUnnormalizedValue(50), 1e-9);
    }

    @Test
    public void flatDataGivesTheMiddleOfTheRange() {
        Normalization<Tile> lNormalization = new Normalization<Tile>(new Tile[] {tile("a", 1), tile("b", 2)},
                new TileValueProvider.VoidValueProvider("pop"), 0, 100);
        assertEquals(50, lNormalization.getNormalizedValue(tile("c", 3)), 1e-9);
        Normalization<Tile> lNegative = new Normalization<Tile>(new Tile[] {tile("d", -5), tile("e", -5)}, POPULATION, 0, 100);
        // Both values are −5, so max equals min; the result is the midpoint 50, not a division by
        // zero.
        assertEquals(50, lNegative.getNormalizedValue(-5.0), 1e-9);
    }
}
