package com.cynotix.Utils;

import java.io.UnsupportedEncodingException;

public class UnicodeChar implements Comparable
{

	/**
	 * This method converts a string composed of a single character to a
	 * UnicodeChar object if the encoding is UTF-8 then the endianess will be
	 * big.
	 * 
	 * @param iString
	 *            String to convert.
	 * @return UnicodeChar object rep.
	 */
	public static UnicodeChar convertStringToChar(String iString)
	{
		if (iString.length() != 1)
		{
			throw new IllegalArgumentException();
		}
		try
        {
            return new UnicodeChar(iString.getBytes(StringUtilities.getBestAvailableinternationalEncoding()));
        } catch (UnsupportedEncodingException lExc)
        {
            throw new IllegalStateException(lExc.getMessage());
        }
	}

	/**
	 * Converts a UnicodeChar back to a String.
	 * 
	 * @param iUnicodeChar
	 *            character to convert
	 * @return it's value as String.
	 */
	public static String convertCharToString(UnicodeChar iUnicodeChar)
	{
	    try
        {
            return new String(iUnicodeChar.getBytes(), StringUtilities.getBestAvailableinternationalEncoding());
        } catch (UnsupportedEncodingException lExc)
        {
            throw new IllegalStateException(lExc.getMessage());
        }
	}

	/**
	 * Stores the oriental char bytes.
	 */
	private byte[] mBytes;

	/**
	 * @param iBytes
	 *            Bytes of the char.
	 */
	public UnicodeChar(byte[] iBytes)
	{
		if (iBytes.length < 1 || iBytes.length > 4)
		{
			throw new IllegalArgumentException(
					"The number of bytes is incorrect");
		}
		mBytes = iBytes;
	}

	/**
	 * @return Bytes of the char.
	 */
	public byte[] getBytes()
	{
		return mBytes;
	}

	/**
	 * Method to use if UnicodeChar are used in a collection that need to be
	 * sorted.
	 */
	public int compareTo(Object iObj)
	{
		UnicodeChar lChar = (UnicodeChar) iObj;
		return hashCode() - lChar.hashCode();
	}

	/**
	 * This method convert the byte value into an integer value ( Magic happens
	 * but it seems to work).
	 * 
	 * @return Char value as integer.
	 */
	public int hashCode()
	{
		int lNb = 0;
		if (mBytes.length > 1)
		{
			lNb = 0;
		}
		for (int i = 0; i < mBytes.length; i++)
		{
			lNb += (mBytes[i] + 128) * 1 << (i * 8);
		}
		return lNb;
	}
}
