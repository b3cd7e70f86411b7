/*
 * A geo object made of an ordered sequence of points. It is compared and hashed by its base fields
 * plus the point array, element by element.
 */
package com.cynotix.geo;

import java.util.Arrays;

public class Line extends AbstractGeoObject
{

	private final Point[] mPoints;

	public Line(String iName, Point... iPoint)
	{
		super(iName);
		// The varargs array is kept as passed, and getPoints returns that same array, so the
		// caller's later changes to it show through.
		this.mPoints = iPoint;
	}

	public Point[] getPoints()
	{
		return mPoints;
	}

	@Override
	public int hashCode()
	{
		final int lPrime = 31;
		// Builds on the base hash, so equal lines with equal points always hash alike.
		int lResult = super.hashCode();
		lResult = lPrime * lResult + Arrays.hashCode(mPoints);
		return lResult;
	}

	@Override
	public boolean equals(Object iObject)
	{
		if (this == iObject)
			return true;
		if (!super.equals(iObject))
			return false;
		if (getClass() != iObject.getClass())
			return false;
		Line lOther = (Line) iObject;
		if (!Arrays.equals(mPoints, lOther.mPoints))
			return false;
		return true;
	}

}
