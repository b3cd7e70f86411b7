package com.cynotix.Utils;

import java.util.Comparator;

/**
 * Generic implementation of merge sort algorithm. Complexity O(n.log(n)).
 */
public final class MergeSort<T>
{

  /**
   * Default implementation of Comparator, which uses Comparable interface to perform comparison
   *
   * @param <T> type of objects to be compared. They should implement Comparable
   */
  private static class ComparableComparator<T extends Comparable> implements Comparator<T>
  {

    @Override
    public int compare(final T iO1, final T iO2)
    {
      return iO1.compareTo(iO2);
    }
  }

  private T[] mArray;

  private Object[] mTemp;

  private final Comparator<T> mComparator;

  /**
   * Constructor, which will instantiate merge sort solver which compares objects that implements Comparable
   * interface
   *
   * @see Comparable
   */
  public MergeSort()
  {
    this(new ComparableComparator());
  }

  /**
   * Constructor, which will instantiate merge sort solver using specified comparator
   *
   * @param iObjectComparator objects comparator
   */
  public MergeSort(final Comparator<T> iObjectComparator)
  {
    mComparator = iObjectComparator;
  }

  /**
   * Sorts array using merge sort
   *
   * @param oArray sorted array
   */
  public void sort(final T[] oArray)
  {
    init(oArray);
    mergeSort();
    release();
  }

  /**
   * Separate merge sort algorithm implementation
   */
  private void mergeSort()
  {
    int lWidth = 1;

    while (lWidth < mArray.length)
    {
      for (int i = 0; i < mArray.length; i = i + (2 * lWidth))
      {
        merge(i, Math.min(i + lWidth, mArray.length), Math.min(i + (2 * lWidth), mArray.length));
      }
      System.arraycopy(mTemp, 0, mArray, 0, mTemp.length);
      lWidth = 2 * lWidth;
    }
  }

  /**
   * Initializes merge sort solver for new invocation
   *
   * @param iArray array, which should be sorted
   */
  private void init(final T[] iArray)
  {
    mArray = iArray;
    mTemp = new Object[iArray.length];
  }

  /**
   * Clear inner state of merge sort solver, so that it can be garbage collected
   */
  private void release()
  {
    mArray = null;
    mTemp = null;
  }

  /**
   * Actual merge. Rearranges appropriate elements in inner temporary array
   *
   * @param iLeft  left border of left sorted subarray
   * @param iRigth left border of right sorted subarray
   * @param iEnd   right border of right sorted subarray
   */
  private void merge(final int iLeft, final int iRigth, final int iEnd)
  {
    int i0 = iLeft;
    int i1 = iRigth;

    for (int i = iLeft; i < iEnd; i++)
    {
      if (i0 < iRigth && (i1 >= iEnd || mComparator.compare(mArray[i0], mArray[i1]) <= 0))
      {
        mTemp[i] = mArray[i0];
        i0 = i0 + 1;
      }
      else
      {
        mTemp[i] = mArray[i1];
        i1 = i1 + 1;
      }
    }
  }
}
