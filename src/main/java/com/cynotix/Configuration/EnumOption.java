package com.cynotix.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Representation of an string option taking only values from a predefined list.
 * Save and loaded in the user preferences.
 */
public class EnumOption extends Option {
    /**
     * List of the values that this option can take.
     */
    private List<String> mValues;

    /**
     * List of the default values in the same order than passed to constructor.
     */
    private List<String> mDefaultValues;

    /**
     * The default value for the option.
     */
    private String mDefaultValue;

    /**
     * The actual value of the option.
     */
    private String mValue;

    /**
     * Create an option on which we can't set the possible values after
     * constructor.
     */
    public EnumOption(String iName, String iDescription,
        String[] iDefaultValues, String iDefaultValue,
        Option[] iSlaves) {
        super(iName, iDescription, iSlaves);
        // Two separate lists: addValue extends mValues only, so mDefaultValues keeps exactly the
        // constructor's list.
        mValues = new ArrayList<String>();
        mDefaultValues = new ArrayList<String>();

        //Adds the possible values after making a copy
        if(iDefaultValues != null) {
            for(int i = 0; i < iDefaultValues.length; i++) {
                mValues.add(iDefaultValues[i]);
                mDefaultValues.add(iDefaultValues[i]);
            }
        }

        // The default is not checked against the possible values and becomes the current value as
        // is, even if null or not in the list.
        mDefaultValue = iDefaultValue;
        mValue = iDefaultValue;
    }

    /**
     * Create an option on which we can't set the possible values after
     * constructor.
     */
    public EnumOption(String iName, String iDescription,
        String[] iDefaultValues, String iDefaultValue) {
        super(iName, iDescription);
        mValues = new ArrayList<String>();
        mDefaultValues = new ArrayList<String>();

        //Adds the possible values after making a copy
        if(iDefaultValues != null) {
            for(int i = 0; i < iDefaultValues.length; i++) {
                mValues.add(iDefaultValues[i]);
                mDefaultValues.add(iDefaultValues[i]);
            }
        }

        mValue = iDefaultValue;
        mDefaultValue = iDefaultValue;
    }

    /**
     * Creates an enum option.
     */
    public EnumOption(String iName, String iDescription,
        String[] iDefaultValues, String iDefaultValue,
        boolean iIsAlreadyLocalized) {
        super(iName, iDescription, false, iIsAlreadyLocalized);
        mValues = new ArrayList<String>();
        mDefaultValues = new ArrayList<String>();

        //Adds the possible values after making a copy
        if(iDefaultValues != null) {
            for(String lDefaultValue : iDefaultValues) {
                mValues.add(lDefaultValue);
                mDefaultValues.add(lDefaultValue);
            }
        }

        mValue = iDefaultValue;
        mDefaultValue = iDefaultValue;
    }

    /**
     * Add a value to this option.
     */
    public void addValue(String iValue) {
        // No duplicate check; a repeated value appears twice in getValues and counts twice in
        // size.
        mValues.add(iValue);
    }

    /**
     * @return true since an argument is needed.
     */
    public boolean needArgument() {
        return true;
    }

    /**
     * Gets the values that this options accepts.
     */
    public String[] getValues() {
        // Returns a new array, so changing it does not change the possible values.
        return mValues.toArray(new String[0]);
    }

    /**
     * Gets the option value.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Gets the number of values affected to this option.
     */
    public int size() {
        // Counts the possible values, not the set value: three choices give 3 although only one
        // value is held.
        return mValues.size();
    }

    /**
     * Gets the option value; the index is ignored.
     */
    public String getValue(int iIndex) {
        // Single-valued option, so every index returns the current value.
        return mValue;
    }

    /**
     * Returns the value of the option.
     */
    public String getStringValue() {
        return mValue;
    }

    /**
     * Returns the default values of the option as a string.
     */
    public String getDefaultStringValues() {
        // Uses the list format, e.g. "[low, high]", unlike getDefaultStringValue which returns one
        // bare value.
        return mDefaultValues.toString();
    }

    /**
     * Returns the default value of the option.
     */
    @Override
    public String getDefaultStringValue() {
        return mDefaultValue;
    }

    /**
     * Sets the value of the option.
     */
    public void setValue(String iValue) {
        // A value not in the list is ignored silently and the current value stays.
        if(isValidValue(iValue)) {
            mValue = iValue;
        }
    }

    /**
     * Checks that a value is valid.
     * 
     * @param iValue
     * @return true if iValue is in mValues.
     */
    protected boolean isValidValue(String iValue) {
        for(String lPossibleValue : mValues) {
            // Exact, case-sensitive match.
            if(lPossibleValue.equals(iValue)) {
                return true;
            }
        }
        return false;
    }
}
