package com.cynotix.Configuration;

/**
 * Representation of a boolean option (save and loaded in the user
 * preferences)
 */
public class BooleanOption extends Option {
    /**
     * The actual value of the option.
     */
    private boolean mValue;

    private boolean mDefaultValue;

    public BooleanOption(String iName, String iDescription, boolean iDefaultValue) {
        super(iName, iDescription);
        mValue = iDefaultValue;
        mDefaultValue = iDefaultValue;
    }

    /**
     * Creates a boolean option.
     */
    public BooleanOption(String iName, String iDescription,
        boolean iDefaultValue, boolean iIsAlreadyLocalized) {
        super(iName, iDescription, false, iIsAlreadyLocalized);
        mValue = iDefaultValue;
        mDefaultValue = iDefaultValue;
    }

    public void setValue(boolean iValue) {
        mValue = iValue;
    }

    /**
     * Sets the value of the option.
     */
    public void setValue(String iValue) {
        if(iValue.equalsIgnoreCase("true"))
        {
            mValue = true;
        }
        else if(iValue.equalsIgnoreCase("false"))
        {
            mValue = false;
        }
        else
        {
            throw new IllegalArgumentException(
                "invalid value '" + iValue + "' for option '" + getKey() + "'");
        }
    }

    /**
     * @return false since no argument is needed.
     */
    public boolean needArgument() {
        return false;
    }

    /**
     * Gets the value of the option.
     */
    public boolean getValue() {
        return mValue;
    }

    /**
     * Gets the value of the option.
     */
    public String getStringValue() {
        return Boolean.toString(mValue);
    }

    /**
     * Return the default value of the option.
     * 
     * @return The default value of the option.
     */
    public String getDefaultStringValue() {
        return Boolean.toString(mDefaultValue);
    }
}
