/*
 * Static geometry helpers that copy named properties between geo objects, average points into a
 * barycenter, and order points by angle around it. sortedUnion flattens its arrays and computes
 * their barycenter with getBarycenter. It then sorts them with PointComparator, whose keys come
 * from getTrigoAngle, which is built on the bearings returned by getAngle.
 */
package com.cynotix.geo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class GeoUtils
{

	private GeoUtils()
	{
	}

	/**
	 * Overwrites on iTarget each property named on iSrc; properties that only iTarget has are left
	 * as they are.
	 */
	public static void copyProperties(GeoObject iSrc, GeoObject iTarget)
	{
		String[] lProperties = iSrc.getPropertiesNames();
		for (String lProperty : lProperties)
		{
			iTarget.setProperty(lProperty, iSrc.getProperty(lProperty));
		}
	}

	/**
	 * Duplicate points are kept, and an empty list or empty arrays give an empty result.
	 */
	public static Point[] sortedUnion(List<Point[]> iPoints)
	{
		List<Point> lAllPoints = new ArrayList<Point>(iPoints.size() * 3);
		for (Point[] lPoints : iPoints)
		{
			for (Point lPoint : lPoints)
			{
				lAllPoints.add(lPoint);
			}
		}
		Point lBarycenter = GeoUtils.getBarycenter(lAllPoints);
		List<Point> lSortedPoints = new ArrayList<Point>(lAllPoints);
		// Every key carries the same offset taken from the barycenter's bearing to the origin, so
		// points end up ordered by their bearing around the barycenter, rotated and wrapped into
		// [0, 2PI).
		Collections.sort(lSortedPoints, new PointComparator(lBarycenter));
		return lSortedPoints.toArray(new Point[0]);
	}

	private static class PointComparator implements Comparator<Point>
	{

		private final Point mRefPoint1;

		private final Point mRefPoint2;

		public PointComparator(Point iReferencePoint)
		{
			this.mRefPoint1 = iReferencePoint;
			this.mRefPoint2 = new Point(0, 0);
		}

		public int compare(Point o1, Point o2)
		{
			double lAngle1 = GeoUtils.getTrigoAngle(o1, mRefPoint1, mRefPoint2);
			double lAngle2 = GeoUtils.getTrigoAngle(o2, mRefPoint1, mRefPoint2);
			return Double.compare(lAngle1, lAngle2);
		}

	}

	/**
	 * Reduces to getAngle(a,b) - getAngle(b,c) - PI, which lies in (-3PI, PI); adding 2PI until it
	 * is non-negative leaves it in [0, 2PI). Example with b and c at the origin: a = (1,0) gives
	 * PI/2 - 0 - PI = -PI/2, wrapped to 3PI/2.
	 */
	public static double getTrigoAngle(Point a, Point b, Point c)
	{
		double lAngleAby = 2 * Math.PI- getAngle(a, b);
		double lAngleBcy = Math.PI - getAngle(b, c);
		// result est l'angle des sommets a et c par rapport a l'axe (by)
		// dans le sens trigo, ramene dans [0;2PI]

		double lResult = lAngleBcy - lAngleAby;

		while (lResult < 0)
		{
			lResult = (2 * Math.PI) + lResult;
		}
		return lResult;
	}

	/**
	 * Bearing of a seen from b, measured from the +y axis toward +x, in [0, 2PI): offsets (0,1),
	 * (1,0), (0,-1) and (-1,0) give 0, PI/2, PI and 3PI/2, and coincident points give 0.
	 */
	private static double getAngle(Point a, Point b)
	{
		double dx = a.getX() - b.getX();
		double dy = a.getY() - b.getY();

		if (dy == 0)
		{
			if (dx == 0)
			{
				return 0;
			}
			// on fait l'hypothese que b se situe a l'origine
			if (dx > 0)
			{
				// a sur l'axe x dans le sens trigo
				return Math.PI / 2;
			}
			else
			{
				// a sur l'axe x indirect
				return 3 * Math.PI / 2;
			}
		}
		else if (dy > 0)
		{
			if (dx == 0)
			{
				return 0;
			}
			if (dx > 0)
			{
				return Math.atan(dx / dy);
			}
			else
			{
				return 2 * Math.PI - Math.atan(Math.abs(dx) / dy);
			}
		}
		else
		{
			if (dx == 0)
			{
				return Math.PI;
			}
			if (dx > 0)
			{
				return Math.PI - Math.atan(dx / Math.abs(dy));

			}
			else
			{
				return Math.PI + Math.atan(Math.abs(dx) / Math.abs(dy));
			}
		}
	}

	public static Point getBarycenter(Collection<Point> iPoints)
	{
		return GeoUtils.getBarycenter(iPoints.toArray(new Point[0]));
	}

	/**
	 * X and Y are averaged over all points, but Z only over the 3D ones, and the result is 2D when
	 * no point is 3D. Example: (0,0) and (2,4,6) give (1,2,6). With no points, dividing by zero
	 * yields NaN coordinates.
	 */
	public static Point getBarycenter(Point... iPoints)
	{
		double lX = 0d;
		double lY = 0d;
		double lZ = Double.NaN;
		int lCount3D = 0;
		for (Point lPoint : iPoints)
		{
			lX += lPoint.getX();
			lY += lPoint.getY();
			if (lPoint.is3DPoint())
			{
				if (Double.isNaN(lZ))
				{
					lZ = 0d;
				}
				lZ += lPoint.getZ();
				lCount3D++;
			}
		}
		int lCount = iPoints.length;
		return Double.isNaN(lZ) ? new Point(lX / lCount, lY / lCount) : new Point(lX / lCount, lY / lCount, lZ / lCount3D);
	}

}
