package com.cynotix.Configuration;

public final class DoubleOption extends NumberOption<Double> {

    /**
     * Creates an double option.
     * 
     * @param iName name of the option.
     * @param iDescription description of the option.
     */
    public DoubleOption(String iName, String iDescription,
        double iDefaultValue, boolean iIsAlreadyLocalized) {
        super(iName, iDescription, Double.valueOf(iDefaultValue), iIsAlreadyLocalized);
    }

    /**
     * @param iValue double represented as a string.
     */
    public void setValue(String iValue) {
        setNumberValue(Double.parseDouble(iValue));
    }

    /**
     * @return value as double.
     */
    public double getValue() {
        return getNumberValue().doubleValue();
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
    public Double getMaxValue() {
        return null;
    }

    @Override
    public Double getMinValue() {
        return null;
    }

    @Override
    public Double getStepValue() {
        return 1d;
    }

}
