/*
 * Reorders an object array by integer distances, ascending when a distance is natural and
 * descending otherwise, writing the result back into the same array. Applying several distances in
 * turn relies on Collections.sort being stable: the last distance sets the main order and earlier
 * ones break its ties.
 */
package com.cynotix.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sorts object arrays successively by each of the given distances.
 */
public class ArraySorter {

	private Distance[] mDistances;

	private static final class Pair implements Comparable	{
		private int mDistanceValue;
		private Object mObject;

		public int compareTo(Object iObject)	{
			int lDist = ((Pair) iObject).mDistanceValue;
			return mDistanceValue - lDist;
		}
	}

	public ArraySorter(Distance[] iDistances) {
		mDistances = iDistances;
	}

	public static final Object[] sort(Object[] oObjects, Distance iDistance) {
		List lVect = new ArrayList(oObjects.length);
		for (int i = 0; i < oObjects.length; i++)	{
			Pair lPair = new Pair();
			lPair.mDistanceValue = iDistance.distance(oObjects[i]);
			lPair.mObject = oObjects[i];
			lVect.add(lPair);
		}

		if (iDistance.isNatural())
			Collections.sort(lVect);
		else
			Collections.sort(lVect, Collections.reverseOrder());

		for (int i = 0; i < oObjects.length; i++)	{
			// The caller's array is overwritten in place and also returned.
			oObjects[i] = ((Pair) lVect.get(i)).mObject;
		}
		lVect.clear();
		lVect = null;
		return oObjects;
	}

	public Object[] sort(Object[] oObjects) {
		if ((mDistances == null) || (mDistances.length <= 0))	{
			// With no distances the array is returned untouched.
			return oObjects;
		}

		for (int i = 0; i < mDistances.length; i++)	{
			oObjects = sort(oObjects, mDistances[i]);
		}
		return oObjects;
	}
}
