package com.cynotix.Configuration;

/**
 * Integer option.
 */
public class IntegerOption extends NumberOption<Integer> {
    /**
     * Creates an integer option.
     * 
     * @param iName name of the option.
     * @param iDescription description of the option.
     */
    public IntegerOption(String iName, String iDescription,
        int iDefaultValue, Option[] iSlaves) {
        super(iName, iDescription, Integer.valueOf(iDefaultValue), iSlaves);
    }

    /**
     * Creates an integer option without slaves.
     * 
     * @param iName name of the option.
     * @param iDescription description of the option.
     */
    public IntegerOption(String iName, String iDescription, int iDefaultValue) {
        super(iName, iDescription, Integer.valueOf(iDefaultValue));
    }

    /**
     * Creates an integer option without slaves.
     * 
     * @param iName name of the option.
     * @param iDescription description of the option.
     */
    public IntegerOption(String iName, String iDescription, int iDefaultValue, boolean iIsAlreadyLocalized) {
        super(iName, iDescription, Integer.valueOf(iDefaultValue), iIsAlreadyLocalized);
    }

    /**
     * Sets the integer value.
     * 
     * @param iValue an integer represented as a string.
     */
    @Override
    public void setValue(String iValue) {
        setNumberValue(Integer.parseInt(iValue));
    }

    /**
     * Gets the value of the option.
     * 
     * @return integer value.
     */
    public int getValue() {
        return getNumberValue().intValue();
    }

    /**
     * Return a string representation of this option's value.
     * 
     * @return the value of the option
     */
    public String getStringValue() {
        return getNumberValue().toString();
    }

    /**
     * Returns the default value of the option.
     * 
     * @return The default value of the option.
     */
    public String getDefaultStringValue() {
        return getNumberDefaultValue().toString();
    }

    @Override
    public Integer getMaxValue() {
        return null;
    }

    @Override
    public Integer getMinValue() {
        return null;
    }

    @Override
    public Integer getStepValue() {
        return Integer.valueOf(1);
    }

}
