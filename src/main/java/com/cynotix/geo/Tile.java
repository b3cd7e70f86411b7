/*
 * Named polygon given by a point array, with a replaceable list of hole tiles; equality and
 * hashing combine the inherited state with the hole list and the points.
 */
package com.cynotix.geo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tile extends AbstractGeoObject implements Cloneable
{

	private final Point[] mPoints;

	private List<Tile> mHoles;

	public Tile(String iName, Point[] iPoints)
	{
		super(iName);
		// The caller's array is kept by reference, so later changes to it show through getPoints.
		this.mPoints = iPoints;
		this.mHoles = new ArrayList<Tile>();
	}

	public Point[] getPoints()
	{
		return mPoints;
	}

	public void addHole(Tile iHole)
	{
		this.mHoles.add(iHole);
	}

	public List<Tile> getHoles()
	{
		return mHoles;
	}

	public void setHoles(List<Tile> iHoles)
	{
		this.mHoles = iHoles;
	}

	@Override
	public int hashCode()
	{
		final int lPrime = 31;
		int lResult = super.hashCode();
		lResult = lPrime * lResult + ((mHoles == null) ? 0 : mHoles.hashCode());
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
		Tile lOther = (Tile) iObject;
		if (mHoles == null)
		{
			if (lOther.mHoles != null)
				return false;
		}
		else if (!mHoles.equals(lOther.mHoles))
			return false;
		// Arrays.equals compares the points in order with Point.equals, so the same vertices
		// listed from a different starting point are unequal.
		if (!Arrays.equals(mPoints, lOther.mPoints))
			return false;
		return true;
	}

	@Override
	public Tile clone()
	{
		return clone(getName());
	}

	/**
	 * The clone shares the points array and the hole tiles but gets its own hole list, so adding a
	 * hole to one tile leaves the other unchanged; a null hole list stays null.
	 */
	public Tile clone(String iNewName)
	{
		Tile lTile = new Tile(iNewName, this.getPoints());
		lTile.setDescription(getDescription());
		lTile.setHoles(getHoles() == null ? null : new ArrayList<Tile>(getHoles()));
		String[] lProperties = getPropertiesNames();
		for (String lProp : lProperties)
		{
			lTile.setProperty(lProp, this.getProperty(lProp));
		}
		return lTile;
	}

}
