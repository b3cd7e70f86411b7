/*
 * Wraps a double as a Number that prints itself as a percentage and compares by numeric value with
 * other Percents or any Number.
 */
package com.cynotix.Utils;

import java.text.NumberFormat;

public class Percent extends Number implements Comparable
{

  private Double mValue;

  public Percent(double val)
  {
    mValue = new Double(val);
  }

  /**
   * Parses with Double.valueOf, so a malformed string throws NumberFormatException.
   */
  public Percent(String val)
  {
    mValue = Double.valueOf(val);
  }

  public int compareTo(Object arg)
  {
    if (arg == null)
    {
      // A null argument sorts below any Percent.
      return 1;
    }
    if (arg instanceof Percent)
    {
      return compareTo((Percent) arg);
    }
    else if (arg instanceof Number)
    {
      return Double.compare(mValue.doubleValue(), ((Number) arg).doubleValue());
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }


  public int compareTo(Percent anotherPercent)
  {
    return mValue.compareTo(anotherPercent.mValue);
  }


  public double doubleValue()
  {
    return mValue.doubleValue();
  }

  public static Object valueOf(String val)
  {
    return new Percent(val);
  }

  public String toString()
  {
    // The percent format multiplies by 100, so 0.5 renders as "50%"; symbols and separators follow
    // the default locale.
    NumberFormat lPercentFormat = NumberFormat.getPercentInstance();
    lPercentFormat.setMaximumFractionDigits(2);
    return lPercentFormat.format(mValue.doubleValue());
  }

  public float floatValue()
  {
    return mValue.floatValue();
  }

  public int intValue()
  {
    return mValue.intValue();
  }

  public long longValue()
  {
    return mValue.longValue();
  }

}
