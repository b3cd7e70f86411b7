package com.cynotix.Stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Title: K-Framework
 * </p>
 * <p>
 * Description: A median estimator that saves a list of historical values. A
 * capacity can be specified so that we can keep a maximum number of lastly
 * added values to the estimator.
 * </p>
 * 
 */
public class MedianEstimator
extends BasicStatEstimator
{

    /**
     * the list of values that can be used for the median.
     */
    private List<Double> mValues = new ArrayList<Double>();

    /**
     * The last values to keep for the median
     */
    private int mCapacity;

    /**
     * The cached median value.
     */
    private Double mMedian = null;

    /**
     * Creates a new capacity median estimator.
     * 
     * @param iCapacity
     *            the capacity to keep
     */
    public MedianEstimator(int iCapacity)
    {
	mCapacity = iCapacity;
    }

    /**
     * Creates a new capacity median estimator.
     */
    public MedianEstimator()
    {
	this(2 * 50 + 1);
    }

    /**
     * @see com.cynotix.Stats.BasicStatEstimator#add(double)
     */
    public void add(double iValue)
    {
	super.add(iValue);

	// adds the new value, and clear the last if over the boundaries
	mValues.add(iValue);
	if (mValues.size() > mCapacity)
	{
	    mValues.remove(0);
	}
	// invalidates the last computed median
	mMedian = null;
    }

    /**
     * @return the median value
     */
    public double getMedian()
    {
	if (mMedian == null)
	{
	    mMedian = computeMedian(mValues);
	}
	return mMedian;
    }

    /**
     * Utility method that computes the median value of a list of values.
     * 
     * @param iValues
     *            the values for which we need to compute the median
     * @return the median value
     */
    public static double computeMedian(List<Double> iValues)
    {
	// copying the values
	List<Double> lValues = new ArrayList<Double>(iValues);

	// sorting them
	Collections.sort(lValues);

	int lLength = lValues.size();
	if (lLength % 2 == 0)
	{
	    // even case
	    int lIdx = lLength / 2;
	    double lValue1 = lValues.get(lIdx - 1);
	    double lValue2 = lValues.get(lIdx);
	    return (lValue1 + lValue2) / 2;
	}
	else
	{
	    // odd case
	    int lIdx = lLength / 2;
	    return lValues.get(lIdx);
	}
    }
}
