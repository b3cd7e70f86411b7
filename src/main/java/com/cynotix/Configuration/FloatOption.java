package com.cynotix.Configuration;

public final class FloatOption extends NumberOption<Float> {

    /**
     * Creates an float option.
     * 
     * @param iName name of the option.
     * @param iDescription description of the option.
     */
    public FloatOption(String iName, String iDescription,
        float iDefaultValue, boolean iIsAlreadyLocalized) {
        super(iName, iDescription, Float.valueOf(iDefaultValue), iIsAlreadyLocalized);
    }

    /**
     * @param iValue float represented as a string.
     */
    public void setValue(String iValue) {
        setNumberValue(Float.parseFloat(iValue));
    }

    /**
     * @return value as float.
     */
    public float getValue() {
        return getNumberValue().floatValue();
    }

    /**
     * @return the value as a string.
     */
    public String getStringValue() {
        return getNumberValue().toString();
    }

    /**
     * @return the default value as a string.
     */
    public String getDefaultStringValue() {
        return getNumberDefaultValue().toString();
    }

    @Override
    public Float getMaxValue() {
        return null;
    }

    @Override
    public Float getMinValue() {
        return null;
    }

    @Override
    public Float getStepValue() {
        return 1f;
    }

}
