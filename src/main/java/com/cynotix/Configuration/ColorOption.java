package com.cynotix.Configuration;

import java.awt.Color;

public class ColorOption extends Option
{
    private Color mDefaultValue;
    private Color mValue;

    /**
     * Construct an option.
     * 
     * @param iKey Key of the option.
     * @param iDescription Description of the option.
     */
    public ColorOption(String iKey, String iDescription, Color iDefaultValue)
    {
        super(iKey, iDescription);
        mDefaultValue = iDefaultValue;
        mValue = iDefaultValue;
    }

    public String getDefaultStringValue()
    {
        if(mDefaultValue == null)
            return "null";

        return Integer.toString(mDefaultValue.getRGB());
    }

    public String getStringValue()
    {
        if(mValue == null)
            return "null";

        return Integer.toString(mValue.getRGB());
    }

    /**
     * Return true since an argument is needed.
     * 
     * @return true.
     */
    public boolean needArgument()
    {
        return true;
    }

    public void setValue(String iValue)
    {
        try
        {
            mValue = new Color(Integer.valueOf(iValue).intValue());
        }
        catch(NumberFormatException lException)
        {
            mValue = null;
        }
    }

    public Color getValue()
    {
        return mValue;
    }
}
