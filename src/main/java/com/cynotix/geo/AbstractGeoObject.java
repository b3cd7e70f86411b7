/*
 * A base geographic object that holds an optional name, a mutable description and a free-form
 * property map. The map is a TreeMap, so getPropertiesNames returns keys in sorted order. Equality
 * and hashing cover the description, the properties and the name, and Line and Path extend both
 * with their own fields.
 */
package com.cynotix.geo;

import java.util.Map;
import java.util.TreeMap;

public class AbstractGeoObject implements GeoObject
{

	private final Map<String, Object> mMap;

	private final String mName;

	private String mDescription;

	public AbstractGeoObject(String iName)
	{
		// A TreeMap with natural ordering throws NullPointerException for a null key in put and
		// get.
		this.mMap = new TreeMap<String, Object>();
		this.mName = iName;
	}

	public AbstractGeoObject()
	{
		// Creates an unnamed object, for which getName returns null.
		this(null);
	}

	public Object getProperty(String iName)
	{
		return mMap.get(iName);
	}

	public String[] getPropertiesNames()
	{
		// Returns a new array, so later setProperty calls do not change an array already handed
		// out.
		return mMap.keySet().toArray(new String[0]);
	}

	public String getName()
	{
		return mName;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public void setDescription(String iDescription)
	{
		this.mDescription = iDescription;
	}

	public void setProperty(String iName, Object iValue)
	{
		mMap.put(iName, iValue);
	}

	@Override
	public int hashCode()
	{
		// The description and the properties feed the hash, so changing them after the object is
		// placed in a hash set or used as a map key makes it unfindable there.
		final int lPrime = 31;
		int lResult = 1;
		lResult = lPrime * lResult + ((mDescription == null) ? 0 : mDescription.hashCode());
		lResult = lPrime * lResult + ((mMap == null) ? 0 : mMap.hashCode());
		lResult = lPrime * lResult + ((mName == null) ? 0 : mName.hashCode());
		return lResult;
	}

	@Override
	public boolean equals(Object iObject)
	{
		if (this == iObject)
			return true;
		if (iObject == null)
			return false;
		// Requires an exact class match rather than instanceof, so a Line never equals a plain
		// AbstractGeoObject with the same fields, and equals stays symmetric across subclasses.
		if (getClass() != iObject.getClass())
			return false;
		AbstractGeoObject lOther = (AbstractGeoObject) iObject;
		if (mDescription == null)
		{
			if (lOther.mDescription != null)
				return false;
		}
		else if (!mDescription.equals(lOther.mDescription))
			return false;
		if (!mMap.equals(lOther.mMap))
			return false;
		if (mName == null ? lOther.mName != null : !mName.equals(lOther.mName))
			return false;
		return true;
	}

}
