package com.cynotix.Utils;

/**
 * This class is used to normalize values. The class computes min and max values, and maps the min value on the
 * minimum of the normalization range, and the max value on its maximum.
 */
public final class Normalization<T>
{

  /**
   * Interface used to compute value of type Double from objects.
   */
  public interface INormalizationValueProvider<T> extends IValueProvider<T, Double>
  {

    /**
     * An object might not be always processable by the normalization. The normalization must then be done only
     * using objects where canProcess returns true.
     *
     * @param iObject The object to process to check if it can be normalized
     * @return true if iObject can be normalized, false otherwise.
     */
    boolean canProcess(T iObject);

    Double getValue(T iObj);

  }

  // Provider of good values
  private INormalizationValueProvider<T> mValueProvider = null;

  // a coefficient of the normalization
  private double mACoef = 1;

  // b coefficient of the normalization
  private double mBCoef = 0;

  // maximum value
  private double mMax = Integer.MIN_VALUE;

  // minimum value
  private double mMin = Integer.MAX_VALUE;

  // amplitude
  private double mAmplitude = 0;

  // Default value : the middle of range of the normalization
  private double mDefaultValue;

  // threshold below which the amplitude is not significant
  private double mSeuil;

  /**
   * Constructor that compute coefficients to perform the normalization.
   *
   * @param iArrayForCoefComputation The array on which the coefficient will be computed
   * @param iValueProvider           The provider used to compute the coefficients on each object over defined over
   *                                 iArrayForCoefComputation
   * @param iMinValue                The minimum of the normalization range.
   * @param iMaxValue                The maximum of the normalization range.
   */
  public Normalization(
      final T[] iArrayForCoefComputation, final INormalizationValueProvider<T> iValueProvider,
      final double iMinValue, final double iMaxValue)
  {

    // Midpoint used when the data has no significant spread, e.g. the range [0, 1] gives 0.5.
    mDefaultValue = (iMaxValue + iMinValue) / 2;
    mValueProvider = iValueProvider;

    // Compute min and max over the objects the provider can process
    for (int i = 0; i < iArrayForCoefComputation.length; i++)
    {
      // Objects rejected by canProcess take no part in min and max.
      if (iValueProvider.canProcess(iArrayForCoefComputation[i]))
      {
        double lIntValue = iValueProvider.getValue(iArrayForCoefComputation[i]);
        mMax = Math.max(mMax, lIntValue);
        mMin = Math.min(mMin, lIntValue);
      }

    }

    // If no object can be processed, mMax and mMin keep their Integer sentinels and the amplitude
    // is negative, so every value normalizes to the default.
    mAmplitude = mMax - mMin;

    // The threshold is 0.1% of |max|: a max of 1000 gives 1, so data spread within [999.5, 1000]
    // counts as constant.
    mSeuil = Math.abs(mMax) * 0.001;

    // Compute normalisation coefficients
    if (mAmplitude > mSeuil)
    {
      // Linear map sending mMin to iMinValue and mMax to iMaxValue. Example: data 10..30 onto [0,
      // 1] gives a = 0.05 and b = -0.5, so 20 maps to 0.5.
      mACoef = (iMaxValue - iMinValue) / mAmplitude;
      mBCoef = iMinValue - (mACoef * mMin);
    }
  }

  /**
   * Normalize double value.
   *
   * @param iUnNormalizedValue The value to normalize
   *
   * @return The normalized value
   */
  public double getNormalizedValue(final double iUnNormalizedValue)
  {

    // This test matches the constructor's, which left a = 1 and b = 0 in this case.
    if (mAmplitude <= mSeuil)
    {
      // no significant difference in dataset
      return mDefaultValue;
    }

    return (mACoef * iUnNormalizedValue) + mBCoef;

  }

  /**
   * Compute un normalized double value given a normalized one
   *
   * @param iNormalizedValue The normalized value
   *
   * @return Returns un normalized double value given a normalized one
   */
  public double getUnnormalizedValue(final double iNormalizedValue)
  {
    // Below the spread threshold the coefficients stay 1 and 0, so the input comes back unchanged.
    return (iNormalizedValue - mBCoef) / mACoef;
  }

  /**
   * Method used to compute normalized value from object. This method compute normalized value of
   * getNormalizedValue((Double)getValueProvider().getValue(iObject));
   *
   * @param iObject The object on which the normalized value will be computed
   *
   * @return The normalized value
   *
   * @see #getNormalizedValue(double)
   */
  public double getNormalizedValue(final T iObject)
  {

    // canProcess is not consulted here; getValue is called on any object given.
    return getNormalizedValue(mValueProvider.getValue(iObject).doubleValue());
  }

  /**
   * Returns the minimum value found in data. This value is the valu which has the minimum and not the minimum of value
   * that can be provided.
   *
   * @return The minimum of values given in constructor
   */
  public double getMin()
  {
    // Integer.MAX_VALUE when no object could be processed; getMax likewise keeps
    // Integer.MIN_VALUE.
    return mMin;
  }

  /**
   * Returns the maximum value found in data
   *
   * @return The maximum of values given in constructor
   */
  public double getMax()
  {
    return mMax;
  }
}
