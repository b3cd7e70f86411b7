package com.cynotix.Configuration;

/**
 * An option that always represent one item among a defined list.
 * 
 */
public class EnumRadioOption extends EnumOption
{

    /**
     * {@inheritDoc}
     * 
     * @see com.cynotix.Configuration.EnumOption#EnumOption(java.lang.String,
     * java.lang.String, java.lang.String[], java.lang.String)
     */
    public EnumRadioOption(
        String name, String description, String[] defaultValues, String defaultValue
    )
    {
        super(name, description, defaultValues, defaultValue);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.cynotix.Configuration.EnumOption#EnumOption(java.lang.String,
     * java.lang.String, java.lang.String[], java.lang.String,
     * com.cynotix.Configuration.Option[])
     */
    public EnumRadioOption(
        String name, String description, String[] defaultValues,
        String defaultValue, Option[] slaves
    )
    {
        super(name, description, defaultValues, defaultValue, slaves);
    }

}
