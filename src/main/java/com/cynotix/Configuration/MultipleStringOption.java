package com.cynotix.Configuration;

import com.cynotix.Utils.StringUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Option holding a list of string values.
 */
public class MultipleStringOption extends Option {
    /**
     * The actual value of the option.
     */
    private final List<String> mValues = new ArrayList<String>();

    /**
     * Default values.
     */
    private final List<String> mDefaultValues = new ArrayList<String>();

    /**
     * Creates a multi string option.
     * 
     * @param iName
     * @param iDescription
     * @param iDefaultValues
     */
    public MultipleStringOption(String iName, String iDescription, String[] iDefaultValues)
    {
        super(iName, iDescription);

        if(iDefaultValues != null)
        {
            for(int i = 0; i < iDefaultValues.length; i++)
            {
                mValues.add(iDefaultValues[i]);
                mDefaultValues.add(iDefaultValues[i]);
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.cynotix.Configuration.Option#setValue(java.lang.String)
     */
    public void setValue(String iValue)
    {
        // An empty argument keeps the previous values; setValue cannot clear the list.
        if(StringUtilities.isEmptyString(iValue))
            return;

        String[] lValues = StringUtilities.split(iValue, ',');
        // Cleared only after splitting, and the new values replace the old ones rather than adding
        // to them.
        mValues.clear();

        for(int lIdx = 0; lIdx < lValues.length; lIdx++)
        {
            // Spaces around each item are dropped: "a, b ,c" gives a, b and c.
            mValues.add(lValues[lIdx].trim());
        }
    }

    /**
     * @return true since an argument is needed.
     */
    public boolean needArgument()
    {
        return true;
    }

    /**
     * Gets the option value.
     */
    public String[] getValue()
    {
        return mValues.toArray(new String[0]);
    }

    /**
     * Gets the number of values affected to this option.
     */
    public int size()
    {
        return mValues.size();
    }

    /**
     * Gets the value at the given index.
     */
    public String getValue(int iIndex)
    {
        // Throws IndexOutOfBoundsException outside 0 to size() - 1.
        return mValues.get(iIndex);
    }

    /**
     * Returns the values of the option separated by commas.
     */
    public String getStringValue()
    {
        StringBuffer lBuffer = new StringBuffer();

        Iterator<String> lIter = mValues.iterator();
        while(lIter.hasNext())
        {
            String lValue = lIter.next();
            // Comma only between values, no spaces: [a, b] gives "a,b", which setValue reads back
            // as the same list unless a value holds a comma.
            if(lBuffer.length() > 0)
            {
                lBuffer.append(",");
            }
            lBuffer.append(lValue);
        }

        return lBuffer.toString();
    }

    /**
     * Returns the default value of the option.
     */
    public String getDefaultStringValue()
    {
        // List format, e.g. "[a, b]", differs from the "a,b" of getStringValue.
        return mDefaultValues.toString();
    }
}
