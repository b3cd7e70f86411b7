/*
 * A contract for named geographic objects that carry a description and arbitrary properties, read
 * and written by name.
 */
package com.cynotix.geo;

public interface GeoObject
{

	public Object getProperty(String iName);

	public void setProperty(String iName, Object iValue);

	public String[] getPropertiesNames();

	public String getName();

	public String getDescription();

	public boolean equals(Object iObject);

	public int hashCode();

}
