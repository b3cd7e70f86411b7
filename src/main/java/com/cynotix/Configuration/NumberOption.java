package com.cynotix.Configuration;

public abstract class NumberOption<N extends Number> extends Option {
    /**
     * The actual value of the option.
     */
    private N mValue;

    /**
     * The default value.
     */
    private final N mDefaultValue;

    /**
     * Creates a number option.
     * 
     * @param iKey key of the option.
     * @param iDescription description of the option.
     */
    public NumberOption(String iKey, String iDescription,
        N iDefaultValue, Option[] iSlaves) {
        super(iKey, iDescription, iSlaves);
        mValue = iDefaultValue;
        mDefaultValue = iDefaultValue;
    }

    /**
     * Creates a number option without slaves.
     * 
     * @param iKey key of the option.
     * @param iDescription description of the option.
     */
    public NumberOption(String iKey, String iDescription, N iDefaultValue) {
        super(iKey, iDescription);
        mValue = iDefaultValue;
        mDefaultValue = iDefaultValue;
    }

    /**
     * Creates a number option.
     */
    public NumberOption(String iName, String iDescription,
        N iDefaultValue, boolean iIsAlreadyLocalized) {
        super(iName, iDescription, false, iIsAlreadyLocalized);
        mValue = iDefaultValue;
        mDefaultValue = iDefaultValue;
    }

    public final void setNumberValue(N iValue) {
        mValue = iValue;
    }

    /**
     * Gets the value of the option.
     * 
     * @return the value.
     */
    public final N getNumberValue() {
        return mValue;
    }

    /**
     * Return the default value of the option.
     * 
     * @return The default value of the option.
     */
    public final N getNumberDefaultValue() {
        return mDefaultValue;
    }

    /**
     * Return true since an argument is needed.
     * 
     * @return true.
     */
    @Override
    public final boolean needArgument() {
        return true;
    }

    public abstract N getMinValue();

    public abstract N getMaxValue();

    public abstract N getStepValue();

}
