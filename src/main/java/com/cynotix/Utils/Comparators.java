package com.cynotix.Utils;

import java.util.Comparator;

/**
 * Class for list and library of standard comparators
 */
public final class Comparators
{
	private Comparators(){}
	
	/**
	 * Ascendant compare on String.toString with ignore case.
	 */
	public static final Comparator AscendingToStringIgnoreCaseComparator = new Comparator()
	{
		public int compare(Object iObject1, Object iObject2) 
		{
			return  iObject1.toString().compareToIgnoreCase(iObject2.toString());
		}
	};

	/**
	 * Descendant compare on String.toString with ignore case.
	 */
	public static final Comparator DescendingToStringIgnoreCaseComparator = new Comparator()
	{
		public int compare(Object iObject1, Object iObject2) 
		{
			return iObject2.toString().compareToIgnoreCase(iObject1.toString());
		}
	};
	
	public static final class ReverseComparatorOrder implements Comparator
	{
		private Comparator mComparator;
		
		public ReverseComparatorOrder(Comparator iComparator)
		{
			mComparator = iComparator;
		}
		
		public int compare(Object iO1, Object iO2)
		{
			int lCmp = mComparator.compare(iO1, iO2);
			// negates the result without overflowing on Integer.MIN_VALUE
			return -(lCmp | (lCmp>>>1));
		}
	}
}
