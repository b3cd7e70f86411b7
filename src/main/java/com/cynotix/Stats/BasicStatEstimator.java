package com.cynotix.Stats;

/**
 * <p>
 * Title: K-Framework
 * </p>
 * <p>
 * Description: Computes simple statistics on an input.
 * </p>
 * 
 */
public class BasicStatEstimator
{
    /**
     * The current mean.
     */
    private double mMean = 0.0;

    /**
     * The current variance (actually the average mean of squared differences
     * from the Mean)
     */
    private double mVariance = 0.0;

    /**
     * The count of input values so far
     */
    private int mCount = 0;

    /**
     * The minimum of the input values.
     */
    private Double mMin = null;

    /**
     * The maximum of the input values.
     */
    private Double mMax = null;

    /**
     * Adds a new value to the estimator.
     * 
     * @param iValue
     *            the value to add
     */
    public void add(double iValue)
    {
	// The count is incremented first because the update divides by the new count; the first value
	// gives a divisor of 1, so the mean becomes that value and the variance 0.
	mCount++;
	updateMeanVariance(iValue, mCount);
	updateMinMax(iValue);
    }

    /**
     * @return the mean of the current statistics
     */
    public double getMean()
    {
	return mMean;
    }

    /**
     * @return the variance of the current statistics
     */
    public double getVariance()
    {
	return mVariance;
    }

    /**
     * @return the std deviation of the current statistics
     */
    public double getStdDeviation()
    {
	return Math.sqrt(mVariance);
    }

    /**
     * @return the count of values for the current statistics
     */
    public int getCount()
    {
	return mCount;
    }

    /**
     * Updates the min and the max
     * 
     * @param iValue
     *            the value to possibly add
     */
    private void updateMinMax(double iValue)
    {
	// A null bound means no value yet, so the first value sets both bounds.
	if (mMin == null || iValue < mMin)
	{
	    mMin = new Double(iValue);
	}
	if (mMax == null || iValue > mMax)
	{
	    mMax = new Double(iValue);
	}
    }

    /**
     * @return the min of the values
     */
    public double getMin()
    {
	// Unboxing a null mMin throws before any add, so check hasData first.
	return mMin;
    }

    /**
     * @return the max of the values
     */
    public double getMax()
    {
	return mMax;
    }

    /**
     * Indicates whether this estimator has data
     * 
     * @return true if there are data. false otherwise
     */
    public boolean hasData()
    {
	return getCount() > 0;
    }

    /**
     * Updates the mean and the variance incrementally, which is numerically
     * more stable, and more simple.
     * 
     * @param iValue
     *            the value to add
     * @param iNewCount
     *            the current count after the addition
     */
    private void updateMeanVariance(double iValue, int iNewCount)
    {
	// Knuth method
	double lMeanDelta = (iValue - mMean) / iNewCount;
	mMean += lMeanDelta;
	// Population variance (divided by n, not n-1). Example: adding 2 then 4 gives mean 2 and
	// variance 0, then delta (4-2)/2 = 1, mean 3, variance 1*(0/2+1) = 1.
	mVariance = (iNewCount - 1.0) * ((mVariance / iNewCount) + (lMeanDelta * lMeanDelta));
    }

}
