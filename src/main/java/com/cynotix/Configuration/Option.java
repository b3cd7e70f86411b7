package com.cynotix.Configuration;

/**
 * Base class for system options
 */
public abstract class Option {

  /**
   * Option flag
   */
  private String mKey;

  /**
   * Recursive options (override and use kxen-user's preferences if false)
   */
  private Option[] mSlaves;

  /**
   * flag to know if this option has an English description or a
   * localized one (for example because of a value dynamically defined)
   */
  private boolean mIsAlreadyLocalized = false;

  /**
   * Option description
   */
  private String mDescription;

  /**
   * To know if the option has already been set or not (for
   * merging kxen.properties and kxen-user.properties)
   */
  private boolean mHasBeenSet = false;

  /**
   * flag to know if this option has been provided in the (command line)
   */
  private boolean mIsSetFromCommandLine = false;

  /**
   * Constructor
   *
   * @param iKey Option key
   * @param iDescription Description
   * @param iSlaves Recursive options (override and use kxen-user's
   *  preferences if false)
   */
  public Option(final String iKey, final String iDescription, final Option[] iSlaves) {
    mKey = iKey;
    mDescription = iDescription;
    mSlaves = iSlaves;
  }

  /**
   * Constructor
   *
   * @param iKey Option flag
   * @param iDescription Option description
   * @param iIsSetFromCommandLine Not used
   * @param iIsAlreadyLocalized True if iDescription is already localized
   *        (and no localization file can define the description)
   */
  public Option(final String iKey,
                final String iDescription,
                final boolean iIsSetFromCommandLine,
                final boolean iIsAlreadyLocalized) {
    this(iKey, iDescription, null);
    mIsAlreadyLocalized = iIsAlreadyLocalized;
  }

  public Option(final String iKey, final String iDescription) {
    this(iKey, iDescription, null);
  }

  public Option(final String iKey, final String iDescription, final boolean iIsSetFromCommandLine) {
    this(iKey, iDescription, null);
    mIsSetFromCommandLine = iIsSetFromCommandLine;
  }

  /**
   * Gets the description
   *
   * @return Option description
   */
  public String getDescription() {
    return mDescription;
  }

  /**
   * Gets key (flag)
   *
   * @return Key
   */
  public String getKey() {
    return mKey;
  }

  /**
   * Specify value
   *
   * @param iValue Value
   */
  public abstract void setValue(final String iValue);

  /**
   * Do I need an argument
   *
   * @return true if argument needed
   */
  public abstract boolean needArgument();

  /**
   * Gets the value as String
   *
   * @return the value
   */
  public abstract String getStringValue();

  public boolean hasBeenSet() {
    return mHasBeenSet;
  }

  void setHasBeenSet() {
    mHasBeenSet = true;
  }

  public void setIsReadFromCommandLine(final boolean iIsSetFromCommandLine) {
    mIsSetFromCommandLine = iIsSetFromCommandLine;
  }

  public boolean isSetFromCommandLine() {
    return mIsSetFromCommandLine;
  }

  public final boolean isAlreadyLocalized() {
    return mIsAlreadyLocalized;
  }

  /**
   * Gets default value as string
   *
   * @return Default value
   */
  public abstract String getDefaultStringValue();

  /**
   * Sets the value and indicate option has been set (so
   * it can be overridden by preferences)
   *
   * @param iValue Value
   */
  public final void forceValue(final String iValue) {
    setValue(iValue);
    setHasBeenSet();
  }

  /**
   * @return Slave options
   */
  public Option[] getSlaves() {
    return mSlaves;
  }

  /**
   *
   * Set slaves
   *
   * @param iSlaves
   *          Slaves (could be null)
   */
  public void setSlaves(final Option[] iSlaves) {
    mSlaves = iSlaves;
  }
}
