/*
 * Immutable point whose X, Y and Z are fixed at construction, where a NaN Z marks a 2D point; the
 * coordinates drive equality, hashing and the "x;y" or "x;y;z" text form.
 */
package com.cynotix.geo;

public class Point extends AbstractGeoObject
{

	private final double mZ;

	private final double mX;

	private final double mY;

	public Point(String iName, double iX, double iY, double iZ)
	{
		super(iName);
		this.mX = iX;
		this.mY = iY;
		this.mZ = iZ;
	}

	public Point(String iName, double iX, double iY)
	{
		super(iName);
		this.mX = iX;
		this.mY = iY;
		this.mZ = Double.NaN;
	}

	public Point(double iX, double iY, double iZ)
	{
		this("", iX, iY, iZ);
	}

	public Point(double iX, double iY)
	{
		this("", iX, iY, Double.NaN);
	}

	public double getX()
	{
		return mX;
	}

	public double getY()
	{
		return mY;
	}

	public double getZ()
	{
		return mZ;
	}

	/**
	 * Z is NaN
	 */
	public boolean is2DPoint()
	{
		return Double.isNaN(mZ);
	}

	/**
	 * Z is not NaN
	 */
	public boolean is3DPoint()
	{
		return !Double.isNaN(mZ);
	}

	public String toString()
	{
		String lString = mX + ";" + mY;
		if (is3DPoint())
		{
			lString += ";" + mZ;
		}
		return lString;
	}

	/**
	 * Z is mixed in only for 3D points, so a 2D point hashes on X and Y alone, which keeps the
	 * hash consistent with equals.
	 */
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(mX);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(mY);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		if (is3DPoint())
		{
			temp = Double.doubleToLongBits(mZ);
			result = prime * result + (int) (temp ^ (temp >>> 32));
		}
		return result;
	}

	/**
	 * Compares bit patterns, so 0.0 and -0.0 differ while NaN matches NaN, and the inherited name
	 * is never compared. Z is checked when either side is 3D, so a 2D and a 3D point with the same
	 * X and Y are unequal, since NaN's bits differ from any number's.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Point))
			return false;
		Point other = (Point) obj;
		if (Double.doubleToLongBits(mX) != Double.doubleToLongBits(other.mX))
			return false;
		if (Double.doubleToLongBits(mY) != Double.doubleToLongBits(other.mY))
			return false;
		else if (is3DPoint() || other.is3DPoint())
		{
			if (Double.doubleToLongBits(mZ) != Double.doubleToLongBits(other.mZ))
			{
				return false;
			}
		}
		return true;
	}
}
