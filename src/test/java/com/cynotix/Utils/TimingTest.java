/*
 * Tests Chrono, a stopwatch that starts when it is built and ends at stop(), and
 * RemainingTimeEstimator, which derives a speed and a remaining time from timed progress readings.
 * The elapsed helper forges an exact duration, so the formatted text can be checked without real
 * waiting.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class TimingTest {

    private static String elapsed(long iMilliseconds) throws Exception {
        Chrono lChrono = new Chrono("task");
        lChrono.stop();
        // Reflection moves mEnd to mStart plus the requested gap, because a real run could not
        // produce an exact millisecond count.
        Field lEnd = Chrono.class.getDeclaredField("mEnd");
        lEnd.setAccessible(true);
        Field lStart = Chrono.class.getDeclaredField("mStart");
        lStart.setAccessible(true);
        lEnd.setLong(lChrono, lStart.getLong(lChrono) + iMilliseconds);
        return lChrono.getElapsedString();
    }

    @Test
    public void chronoMeasuresElapsedTime() throws Exception {
        Chrono lChrono = new Chrono("sleep");
        Thread.sleep(50);
        lChrono.stop();
        assertTrue(lChrono.getElapsedTimeInMilliseconds() >= 50);
        assertEquals("1 mins 1 secs 250 ms", elapsed(61250));
    }

    @Test
    public void wholeUnitsAreCounted() throws Exception {
        // Units whose value is zero are left out, and each unit that is kept leaves a trailing
        // space: 61000 ms is 1 min, 1 s and 0 ms, so the ms part is dropped.
        assertEquals("1 secs ", elapsed(1000));
        assertEquals("1 mins ", elapsed(60000));
        assertEquals("1 mins 1 secs ", elapsed(61000));
    }

    @Test
    public void remainingTimeComesFromTheReadingsGiven() throws Exception {
        RemainingTimeEstimator lEstimator = new RemainingTimeEstimator(0.5, 0);
        for (int lProgress = 50; lProgress <= 80; lProgress += 10) {
            lEstimator.setProgress(lProgress, 1000);
            Thread.sleep(200);
        }
        // Each step adds 10 of 1000, or 0.01, every 200 ms, which is about 0.05 per second; the
        // lower bound leaves room for slow sleeps.
        double lSpeed = lEstimator.getAverageSpeed();
        assertTrue("speed " + lSpeed, lSpeed > 0.02 && lSpeed <= 0.051);
        // With 920 of 1000 left at 0.05 per second, about 18 seconds remain; 46 is the same
        // remainder at the lowest accepted speed of 0.02.
        long lRemaining = lEstimator.getEstimatedRemainingSeconds();
        assertTrue("remaining " + lRemaining, lRemaining >= 18 && lRemaining <= 46);
    }
}
