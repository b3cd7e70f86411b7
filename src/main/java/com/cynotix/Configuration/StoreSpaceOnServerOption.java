package com.cynotix.Configuration;

/**
 * 
 * Option to store a space on server
 * 
 */
public class StoreSpaceOnServerOption extends Option {

  /**
   * Space name
   */
  private String mValue;

  /**
   * Default value
   */
  private String mDefaultValue;

  /**
   * Is allow creation of a new space ?
   */
  private boolean mAllowNew = true;

  /**
   * Is this option a 'store' choice: in that case, it is assumed that something
   * has already be chosen and that only space changes are allowed.
   */
  private boolean mIsStoreChooser = false;

  /**
   * Constructor
   * 
   * @param iName
   *          Option name
   * @param iDescription
   *          Description
   * @param iDefaultValue
   *          Default value (could be null)
   * @param iSlaves
   *          Slave options
   * @param iAllowNew
   *          Allow creation of a new space
   * @param iCanSelectSpace
   *          Allow space selection for this store.
   */
  public StoreSpaceOnServerOption(final String iName,
                                  final String iDescription,
                                  final String iDefaultValue,
                                  final Option[] iSlaves,
                                  final boolean iAllowNew,
                                  final boolean iCanSelectSpace) {
    super(iName, iDescription, iSlaves);
    mValue = iDefaultValue;
    mDefaultValue = iDefaultValue;
    mAllowNew = iAllowNew;
    mIsStoreChooser = !iCanSelectSpace;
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
   * @param iAllowNew
   *          Allow creation of a new space
   * @param iCanSelectSpace
   *          Allow space selection for this store.
   */
  public StoreSpaceOnServerOption(final String iName,
                                  final String iDescription,
                                  final String iDefaultValue,
                                  final boolean iAllowNew,
                                  final boolean iCanSelectSpace) {
    this(iName, iDescription, iDefaultValue, null, iAllowNew, iCanSelectSpace);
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

  /**
   * Is allow creation of a new space ?
   * 
   * @return true if allowed, false otherwise
   */
  public boolean allowNew() {
    return mAllowNew;
  }

  /**
   *
   * Set allow
   *
   * @param iAllowNew New value
   */
  public void setAllowNew(final boolean iAllowNew) {
    mAllowNew = iAllowNew;
  }

  /**
   * 
   * Is this option a 'store' choice: in that case, it is assumed that something
   * has already be chosen and that only space changes are allowed.
   * 
   * @return Is store Choser.
   */
  public boolean isStoreChooser() {
    return mIsStoreChooser;
  }

  /**
   * 
   * Set is store chooser
   * 
   * @param iIsStoreChooser New is store choser value
   */
  public void setIsStoreChooser(final boolean iIsStoreChooser) {
    mIsStoreChooser = iIsStoreChooser;
  }

}
