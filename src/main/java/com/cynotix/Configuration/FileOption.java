package com.cynotix.Configuration;

/**
 * Option representing a path to a file on the disk.
 * 
 */
public class FileOption extends Option {
    private String mValue;
    private String mDefaultValue;

    /**
     * Creates a file option.
     * 
     * @param iName name of the option.
     * @param iDescription description of the option.
     * @param iDefaultValue default value.
     * @param iSlaves slaves.
     */
    public FileOption(String iName, String iDescription,
        String iDefaultValue, Option[] iSlaves) {
        super(iName, iDescription, iSlaves);
        mValue = iDefaultValue;
        mDefaultValue = iDefaultValue;
    }

    /**
     * Creates a file option without slaves.
     * 
     * @param iName name of the option.
     * @param iDescription description of the option.
     * @param iDefaultValue default value.
     */
    public FileOption(String iName, String iDescription, String iDefaultValue) {
        this(iName, iDescription, iDefaultValue, null);
    }

    /**
     * Sets the file path.
     * 
     * @param iValue the file path.
     */
    public void setValue(String iValue) {
        mValue = iValue;
    }

    /**
     * return this option requires a value.
     * 
     * @return true
     */
    public boolean needArgument() {
        return true;
    }

    /**
     * Returns the file path.
     * 
     * @return the file path.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Gets the value of the option.
     */
    public String getStringValue() {
        return mValue;
    }

    /**
     * Returns the default value of the option.
     * 
     * @return mDefaultValue.
     */
    public String getDefaultStringValue() {
        return mDefaultValue;
    }

}
