/*
 * A base for normalization value providers over tiles that adds a key string to the
 * INormalizationValueProvider contract. The nested VoidValueProvider accepts any tile and reports
 * 1 for it.
 */
package com.cynotix.geo;

import com.cynotix.Utils.Normalization;

public abstract class TileValueProvider<T extends Tile> implements Normalization.INormalizationValueProvider<T>
{

	private final String mKey;

	public TileValueProvider(String iKeys)
	{
		this.mKey = iKeys;
	}

	public String getKey()
	{
		return mKey;
	}

	public static class VoidValueProvider extends TileValueProvider<Tile>
	{

		public VoidValueProvider(String iKeys)
		{
			super(iKeys);
		}

		public Double getValue(Tile iObject)
		{
			// Returns the constant 1.0 for every tile, including null, since the argument is never
			// read.
			return 1d;
		}

		public boolean canProcess(Tile iObject)
		{
			return true;
		}

	}

}
