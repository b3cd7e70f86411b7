/*
 * Tests geometry helpers: turning a mixed path of tiles and points into a line or into tiles while
 * keeping properties, computing barycenters, sorting merged points by angle around their centre,
 * and bringing the angle at a vertex into [0, 2π).
 */
package com.cynotix.geo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class GeoUtilsTest {

    @Test
    public void pathsTilesAndBarycenters() {
        Tile lSquare = new Tile("square", new Point[] {new Point(0, 0), new Point(2, 0), new Point(2, 2), new Point(0, 2)});
        lSquare.setProperty("population", 5);
        Path lPath = new Path("route", new GeoObject[] {lSquare, new Point(5, 5)});
        lPath.setProperty("kind", "road");
        // asLine replaces each tile with its barycenter, so the square from (0,0) to (2,2) becomes
        // (1,1).
        Line lLine = lPath.asLine();
        assertArrayEquals(new Point[] {new Point(1, 1), new Point(5, 5)}, lLine.getPoints());
        assertEquals("road", lLine.getProperty("kind"));
        assertEquals(5, lPath.asTiles()[0].getProperty("population"));
        assertEquals(new Point(1, 1, 1), GeoUtils.getBarycenter(new Point(0, 0, 0), new Point(2, 2, 2)));
    }

    @Test
    public void sortedUnionTurnsAroundTheBarycenter() {
        Point[] lSorted = GeoUtils.sortedUnion(List.of(new Point[] {new Point(1, 1), new Point(-1, -1)},
                new Point[] {new Point(-1, 1), new Point(1, -1)}));
        // The centre of the four corners is (0,0); the result starts at (-1,-1) and goes on
        // through (-1,1), (1,1) and (1,-1).
        assertArrayEquals(new Point[] {new Point(-1, -1), new Point(-1, 1), new Point(1, 1), new Point(1, -1)}, lSorted);
    }

    @Test
    public void trigoAngleIsBroughtIntoZeroTwoPi() {
        Point lA = new Point(0, 1);
        Point lB = new Point(0, 0);
        Point lC = new Point(1, 0);
        // Swapping the outer points gives 90 degrees instead of 270, so the angle is oriented
        // rather than always the smaller of the two.
        assertEquals(270, Math.toDegrees(GeoUtils.getTrigoAngle(lA, lB, lC)), 1e-9);
        assertEquals(90, Math.toDegrees(GeoUtils.getTrigoAngle(lC, lB, lA)), 1e-9);
    }
}
