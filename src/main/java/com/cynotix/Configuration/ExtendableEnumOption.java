package com.cynotix.Configuration;

/**
 * An EnumOption that can take any value in addition to the ones specified in
 * constructor.
 * 
 */
public class ExtendableEnumOption extends EnumOption
{

    /**
     * {@inheritDoc}
     * 
     * @see com.cynotix.Configuration.EnumOption#EnumOption(java.lang.String,
     * java.lang.String, java.lang.String[], java.lang.String)
     */
    public ExtendableEnumOption(
        String iName, String iDescription, String[] iDefaultValues, String iDefaultValue
    )
    {
        super(iName, iDescription, iDefaultValues, iDefaultValue);
    }

    /**
     * Always return true, since the values are extendable.
     * 
     * @see com.cynotix.Configuration.EnumOption#isValidValue(java.lang.String)
     */
    @Override
    protected boolean isValidValue(String iValue)
    {
        return true;
    }
}
