/*
 * Adds lower and upper bounds to an integer option, storing them at construction and returning
 * them from overridden getMinValue and getMaxValue, so code holding an IntegerOption reference
 * sees the range.
 */
package com.cynotix.Configuration;

/**
 * An IntegerOption that can only takes values in a defined range.
 * 
 */
public class IntegerRangeOption extends IntegerOption {
    /**
     * Bounds are boxed once, so each getter call returns the same Integer object.
     */
    private Integer mMinValue;
    private Integer mMaxValue;

    public IntegerRangeOption(String iName, String iDescription,
        int iDefaultValue, int iMinValue, int iMaxValue) {
        super(iName, iDescription, iDefaultValue);
        mMaxValue = Integer.valueOf(iMaxValue);
        mMinValue = Integer.valueOf(iMinValue);
    }

    /**
     * Same as the first constructor, but passes the localization flag on to the parent
     * constructor.
     */
    public IntegerRangeOption(String iName, String iDescription,
        int iDefaultValue, int iMinValue, int iMaxValue, boolean iIsAlreadyLocalized) {
        super(iName, iDescription, iDefaultValue, iIsAlreadyLocalized);
        mMaxValue = Integer.valueOf(iMaxValue);
        mMinValue = Integer.valueOf(iMinValue);
    }

    @Override
    public Integer getMinValue() {
        return mMinValue;
    }

    @Override
    public Integer getMaxValue() {
        return mMaxValue;
    }
}
