/*
 * An ordered sequence of geo objects that can be viewed as tiles or turned into a Line. asLine
 * reduces each tile to the barycenter of its points using GeoUtils, and carries over the name, the
 * description and the properties. Equality and hashing extend the base ones with the element
 * array.
 */
package com.cynotix.geo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Path extends AbstractGeoObject
{

	private final GeoObject[] mPath;

	public Path(String iName, GeoObject[] iPath)
	{
		super(iName);
		this.mPath = iPath;
	}

	public GeoObject[] getPathObjects()
	{
		return mPath;
	}

	/**
	 * Counts elements of every kind, not only tiles or points.
	 */
	public int getLength()
	{
		return mPath.length;
	}

	public Tile[] asTiles()
	{
		// The result keeps the path's length and positions, and entries that are not tiles stay
		// null; for example, [tile, point, tile] gives [copy, null, copy].
		Tile[] lTiles = new Tile[mPath.length];
		for (int i = 0; i < lTiles.length; i++)
		{
			if (mPath[i] instanceof Tile)
			{
				// Stores the tile's clone rather than the path's own element.
				lTiles[i] = ((Tile) mPath[i]).clone();
			}
		}
		return lTiles;
	}

	public Line asLine()
	{
		List<Point> lPoints = new ArrayList<Point>();
		for (GeoObject lObject : mPath)
		{
			// An element that is neither a tile nor a point adds null, so the line always has
			// exactly as many points as the path has elements.
			Point lPoint = null;
			if (lObject instanceof Tile)
			{
				lPoint = GeoUtils.getBarycenter(((Tile) lObject).getPoints());
			}
			else if (lObject instanceof Point)
			{
				lPoint = (Point) lObject;
			}
			lPoints.add(lPoint);
		}
		// The name and the description are copied explicitly, and GeoUtils.copyProperties is then
		// called to carry the properties over.
		Line lLine = new Line(this.getName(), lPoints.toArray(new Point[0]));
		lLine.setDescription(getDescription());
		GeoUtils.copyProperties(this, lLine);
		return lLine;
	}

	@Override
	public int hashCode()
	{
		final int lPrime = 31;
		int lResult = super.hashCode();
		lResult = lPrime * lResult + Arrays.hashCode(mPath);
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
		Path lOther = (Path) iObject;
		if (!Arrays.equals(mPath, lOther.mPath))
			return false;
		return true;
	}

}
