package com.cynotix.Utils;

/**
 * A mathematical interval, which can be closed in a side, opened in the other side.
 */
public class Range<T extends Comparable>
{

  /**
   * A bound is a limit in the range, related in specific value. this one can be included.
   */
  public static final class Bound<T extends Comparable>
  {

    private final T mValue;

    private final boolean mIsIncluded;

    public Bound(final T iValue, final boolean iIncluded)
    {
      this.mValue = iValue;
      this.mIsIncluded = iIncluded;
    }

    public final T getValue()
    {
      return mValue;
    }

    public final boolean isIncluded()
    {
      return mIsIncluded;
    }

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result + (mIsIncluded ? 1231 : 1237);
      result = prime * result + (mValue == null ? 0 : mValue.hashCode());
      return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
      if (this == obj)
      {
        return true;
      }
      if (obj == null)
      {
        return false;
      }
      if (!(obj instanceof Bound))
      {
        return false;
      }
      Bound other = (Bound) obj;
      if (mIsIncluded != other.mIsIncluded)
      {
        return false;
      }
      if (mValue == null)
      {
        if (other.mValue != null)
        {
          return false;
        }
      }
      else if (!mValue.equals(other.mValue))
      {
        return false;
      }
      return true;
    }

    @Override
    public String toString()
    {
      if (mIsIncluded)
      {
        return "[" + mValue + ";" + mValue + "]";
      }
      else
      {
        return "]" + mValue + ";" + mValue + "[";
      }
    }

  }

  private Bound<T> mMin;

  private Bound<T> mMax;

  public Range(final T iMin, final T iMax)
  {
    this(iMin, true, iMax, true);
  }

  public Range(final T iMin, final boolean iMinIncluded, final T iMax, final boolean iMaxIncluded)
  {
    this(new Bound<T>(iMin, iMinIncluded), new Bound<T>(iMax, iMaxIncluded));
  }

  protected Range(final Bound iMin, final Bound iMax)
  {
    if (!areBoundsValid(iMin, iMax))
    {
      throw new IllegalArgumentException("Min bound must be lower than max bound");
    }
    this.mMin = iMin;
    this.mMax = iMax;
  }

  public Bound<T> getMin()
  {
    return mMin;
  }

  public Bound<T> getMax()
  {
    return mMax;
  }

  /**
   * @return The value of the minimum bound.
   */
  public T getMinValue()
  {
    return mMin.getValue();
  }

  /**
   * @return The value of the maximum bound.
   */
  public T getMaxValue()
  {
    return mMax.getValue();
  }

  /**
   * Implemented like the {@link Comparable}, but two non included bounds have the same value are lower that two
   * included bounds.
   *
   * @param iBound1
   * @param iBound2
   *
   * @return 1 if iBound1 > iBound2; 0 if iBound1 == iBound2; -1 if iBound1 < iBound2
   */
  private int compareAsMin(final Bound iBound1, final Bound iBound2)
  {
    int lComp = iBound1.getValue().compareTo(iBound2.getValue());
    if (lComp == 0)
    {
      // an excluded min is higher than an included one
      lComp = (iBound1.isIncluded() == iBound2.isIncluded()) ? 0 : (iBound1.isIncluded() ? -1 : 1);
    }
    return lComp;
  }

  /**
   * Like {@link #compareAsMin(Bound, Bound)}, but two non included bounds have the same value are higher that two
   * included bounds.
   *
   * @param iBound1
   * @param iBound2
   *
   * @return 1 if iBound1 > iBound2; 0 if iBound1 == iBound2; -1 if iBound1 < iBound2
   */
  private int compareAsMax(final Bound iBound1, final Bound iBound2)
  {
    int lComp = iBound1.getValue().compareTo(iBound2.getValue());
    if (lComp == 0)
    {
      // an excluded max is lower than an included one
      lComp = (iBound1.isIncluded() == iBound2.isIncluded()) ? 0 : (iBound1.isIncluded() ? 1 : -1);
    }
    return lComp;
  }

  /**
   * Returns a boolean indicating whether the specified range is inside this range.
   *
   * @param iOtherRange
   *
   * @return true if the specified range is inside this range; false otherwise
   */
  public boolean includes(final Range<T> iOtherRange)
  {
    // test if min is in this.range, or > this.min
    return (compareAsMax(getMax(), iOtherRange.getMax()) >= 0) &&
        compareAsMin(getMin(), iOtherRange.getMin()) <= 0;

  }

  /**
   * Return the intersection of this range and the specified range.
   *
   * @param iOtherRange the range to intersect this range with
   *
   * @return a range representing the intersection or <code>null</code> if there is no intersection between the ranges.
   */
  public Range<T> intersection(final Range<T> iOtherRange)
  {
    boolean lMinFromThis = true;
    boolean lMaxFromThis = true;

    // test if min of this range is lower than the min of other range
    if (compareAsMin(getMin(), iOtherRange.getMin()) <= 0)
    {
      lMinFromThis = false;
    }
    // test if max of this range is higher than the max of other range
    if (compareAsMax(getMax(), iOtherRange.getMax()) >= 0)
    {
      lMaxFromThis = false;
    }
    Bound<T> lMin = lMinFromThis ? getMin() : iOtherRange.getMin();
    Bound<T> lMax = lMaxFromThis ? getMax() : iOtherRange.getMax();
    if (areBoundsValid(lMin, lMax))
    {
      return new Range<T>(lMin, lMax);
    }
    else
    {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  private static boolean areBoundsValid(final Bound iMin, final Bound iMax)
  {
    int lComp = iMin.getValue().compareTo(iMax.getValue());
    if (lComp > 0)
    {
      return false;
    }
    else if (lComp == 0)
    {
      if (!iMin.isIncluded() || !iMax.isIncluded())
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns a boolean indicating whether the specified value is inside this range.
   *
   * @param iValue The value to check
   *
   * @return true if the specified value is inside this range; false otherwise
   */
  public boolean includes(final T iValue)
  {
    int lMinRes = mMin.getValue().compareTo(iValue);
    if (lMinRes == 0 && !mMin.isIncluded())
    {
      lMinRes = 1;
    }
    int lMaxRes = mMax.getValue().compareTo(iValue);
    if (lMaxRes == 0 && !mMax.isIncluded())
    {
      lMaxRes = -1;
    }
    return lMinRes <= 0 && lMaxRes >= 0;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((mMax == null) ? 0 : mMax.hashCode());
    result = prime * result + ((mMin == null) ? 0 : mMin.hashCode());
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    if (!(obj instanceof Range))
    {
      return false;
    }
    Range other = (Range) obj;
    if (mMax == null)
    {
      if (other.mMax != null)
      {
        return false;
      }
    }
    else if (!mMax.equals(other.mMax))
    {
      return false;
    }
    if (mMin == null)
    {
      if (other.mMin != null)
      {
        return false;
      }
    }
    else if (!mMin.equals(other.mMin))
    {
      return false;
    }
    return true;
  }

  /**
   * Return a string representing the range.
   *
   * @return A string containing both values and representing if bounds are included or excluded. <br>
   *         Examples: [0;7], ]8;12[, [9;10[, ]6;9]
   *
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    String lVal = mMin.getValue() + ";" + mMax.getValue();
    return (mMin.isIncluded() ? "[" : "]") + lVal + (mMax.isIncluded() ? "]" : "[");
  }

}
