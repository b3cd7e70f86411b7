package com.cynotix.Utils;

/**
 * Basic implementation of an algorithm to predict the remaining time given the following statistics : -
 * currentvalue - current time - maximum value.
 *
 */
public class RemainingTimeEstimator
{

  private final double mSmothingFactor;

  private final long mMinTimeDelta;

  private Long mChrono = null;

  private double mOldValue = 0.0;

  private double mAvgSpeed = 0.0;

  private Long mRemainingSeconds = 0L;

  /**
   *
   * @param iSmoothingFactor
   *          factor to used to smooth the speed computation
   * @param iMinTimeDelta
   *          minimum delay in ms between two computations
   */
  public RemainingTimeEstimator(final double iSmoothingFactor, final long iMinTimeDelta)
  {

    this.mSmothingFactor = iSmoothingFactor;
    this.mMinTimeDelta = iMinTimeDelta;
  }

  /**
   * Set the current progress so this estimator can do its job
   *
   * @param iCurrent
   *          the current value
   * @param iMax
   *          the maximum absolute value
   */
  public void setProgress(final double iCurrent, final double iMax)
  {

    if (mChrono != null && System.currentTimeMillis() - mChrono < mMinTimeDelta)
    {
      return;
    }

    Long lOldChrono = mChrono;
    mChrono = System.currentTimeMillis();
    if (lOldChrono != null)
    {
      // ok we can do something
      double lInstantSpeed = (iCurrent - mOldValue) / (mChrono - lOldChrono);
      if (mAvgSpeed == 0.0)
      {
        mAvgSpeed = lInstantSpeed;
      }
      else
      {
        mAvgSpeed = (mSmothingFactor * lInstantSpeed) + ((1 - mSmothingFactor) * mAvgSpeed);
      }
      double lRemaining = iMax - iCurrent;
      mRemainingSeconds = Math.round(lRemaining / (mAvgSpeed * 1000));
    }
    mOldValue = iCurrent;
    // first, we do nothing
  }


  /**
   * @return the average speed in value units per ms
   */
  public double getAverageSpeed()
  {
    return mAvgSpeed;
  }

  public Long getEstimatedRemainingSeconds()
  {
    return mRemainingSeconds;
  }
}
