package com.cynotix.Configuration;

/**
 * A string option
 */
public class StringOption extends Option {

  /**
   * value
   */
  private String mValue;

  /**
   * Default value
   */
  private String mDefaultValue;

  /**
   * Constructor
   *
   * @param iName
   *          Option name
   * @param iDescription
   *          Description
   * @param iDefaultValue
   *          Default value (could be null)
   */
  public StringOption(final String iName, final String iDescription,
                      final String iDefaultValue) {
    super(iName, iDescription);
    mValue = iDefaultValue;
    mDefaultValue = iDefaultValue;
  }

  /**
   * Constructor
   *
   * @param iName
   *          Option name
   * @param iDescription
   *          Description
   * @param iDefaultValue
   *          Default value (could be null)
   * @param iIsAlreadyLocalized
   *        True if the iDescription has already been localized
   */
  public StringOption(final String iName,
                      final String iDescription,
                      final String iDefaultValue,
                      final boolean iIsAlreadyLocalized) {
    super(iName, iDescription, false, iIsAlreadyLocalized);
    mValue = iDefaultValue;
    mDefaultValue = iDefaultValue;
  }

  public void setValue(final String iValue) {
    mValue = iValue;
  }

  public boolean needArgument() {
    return true;
  }

  public String getValue() {
    return mValue;
  }

  public String getStringValue() {
    return mValue;
  }

  public String getDefaultStringValue() {
    return mDefaultValue;
  }

}
