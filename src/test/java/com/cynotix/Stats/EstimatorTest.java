/*
 * Checks BasicStatEstimator's running mean, variance, standard deviation, minimum and maximum, and
 * MedianEstimator's median over a window of the latest values.
 */
package com.cynotix.Stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;

public class EstimatorTest {

    @Test
    public void runningStatistics() {
        BasicStatEstimator lEstimator = new BasicStatEstimator();
        assertFalse(lEstimator.hasData());
        for (double lValue : new double[] {2, 4, 4, 4, 5, 5, 7, 9}) {
            lEstimator.add(lValue);
        }
        assertEquals(5, lEstimator.getMean(), 1e-9);
        // For 2, 4, 4, 4, 5, 5, 7, 9 the mean is 40/8 = 5 and the squared deviations sum to 32, so
        // the expected 4 is the population variance 32/8, not 32/7.
        assertEquals(4, lEstimator.getVariance(), 1e-9);
        assertEquals(2, lEstimator.getStdDeviation(), 1e-9);
        assertEquals(2, lEstimator.getMin(), 0);
        assertEquals(9, lEstimator.getMax(), 0);
    }

    @Test
    public void medianOfTheLastValues() {
        MedianEstimator lEstimator = new MedianEstimator(3);
        for (double lValue : new double[] {100, 1, 2, 3}) {
            lEstimator.add(lValue);
        }
        // With a window of 3 the 100 is pushed out, leaving 1, 2, 3 with median 2; the static form
        // averages the two middle values of an even list, (2 + 3) / 2 = 2.5.
        assertEquals(2, lEstimator.getMedian(), 0);
        assertEquals(2.5, MedianEstimator.computeMedian(List.of(4.0, 1.0, 3.0, 2.0)), 0);
    }
}
