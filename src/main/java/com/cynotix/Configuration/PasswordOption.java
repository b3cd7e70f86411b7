package com.cynotix.Configuration;

import com.cynotix.Log.Log;
import com.cynotix.Utils.StringUtilities;
import com.cynotix.Utils.security.PBEWithMD5AndDESProperties;

/**
 * To protect password properties with cryptage
 *
 * <p>
 * Warning: You have to encrypt passwords in kxen.properties
 * using the PBEWithMD5AndDESPropertyTool class
 * </p>
 */
public class PasswordOption extends StringOption {

  /**
   * Key of the password value
   */
  private static final String PASS_PROPERTY = "pass";

  /**
   * Key en clair, set by the system property cynotix.password.key
   */
  private static final byte[] PASSWORD_KEY =
          System.getProperty("cynotix.password.key", "PLACEHOLDER").getBytes();

  /**
   * Salt value for crypting
   */
  private static final byte[] SALT =
          {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
           (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};

  /**
   * PropertyTool for cryptage, one for each option
   */
  private final PBEWithMD5AndDESProperties mEncrypter;

  {
    // Runs before any constructor body, so the constructors can use mEncrypter. A construction
    // failure is only logged and leaves mEncrypter null.
    PBEWithMD5AndDESProperties lEncrypter = null;
    try {
      lEncrypter = new PBEWithMD5AndDESProperties(PASSWORD_KEY,
                                                  SALT, 1000, "UTF-8");
    } catch (Exception iExc) {
      Log.error(iExc);
    }
    mEncrypter = lEncrypter;
  }

  /**
   * Constructor
   *
   * @param iName Password option name
   * @param iDescription the description
   */
  public PasswordOption(final String iName, final String iDescription) {
    super(iName, iDescription, ""); // Empty by default
  }

  /**
   * Constructor
   *
   * @param iName         Password option name
   * @param iDescription  the description
   * @param iUnencryptedPassword the default password, kept unencrypted
   */
  public PasswordOption(final String iName,
                        final String iDescription,
                        final String iUnencryptedPassword) {
    super(iName, iDescription, iUnencryptedPassword);
    // The base class keeps the clear default either way. The encrypter gets it only when it is
    // non-empty, otherwise the getters return "".
    if (StringUtilities.isNotEmptyString(iUnencryptedPassword)) {
      mEncrypter.setProperty(PASS_PROPERTY, iUnencryptedPassword);
    }
  }

  /**
   * Get the encrypted password
   *
   * @return the encrypted password
   */
  public String getEncryptedPassword() {
    if (!mEncrypter.containsKey(PASS_PROPERTY)) return "";
    return mEncrypter.getEncryptedProperty(PASS_PROPERTY);
  }

  /**
   * Get the unencrypted password
   *
   * @return the unencrypted password
   */
  public String getUnEncryptedPassword() {
    if (!mEncrypter.containsKey(PASS_PROPERTY)) return "";
    return mEncrypter.getProperty(PASS_PROPERTY);
  }

  /**
   * <b>Attention:</b>
   * this method returns the encryped value, not the
   * real (unencrypted) password!
   *
   * @see #getValue()
   */
  public String getStringValue() {
    // Both getters return the encrypted form, so OptionManager.list prints cipher text, never the
    // password.
    return getEncryptedPassword();
  }

  /**
   * <b>Attention:</b>
   * this method returns the encryped value, not the
   * real (unencrypted) password!
   *
   * @see #getValue()
   */
  public String getValue() {
    return getEncryptedPassword();
  }

  /**
   * Set an unencrypted password
   *
   * @param iClearPassword
   *          the string representing the unencrypted password
   */
  public void setUnencryptedPassword(final String iClearPassword) {
    // Stores clear text in both the encrypter and the base class, unlike setValue.
    mEncrypter.setProperty(PASS_PROPERTY, iClearPassword);
    super.setValue(iClearPassword);
  }

  /**
   * Set an <b>already encrypted</b> password
   */
  public void setValue(final String iValue) {
    // Callers such as OptionManager's processArgs and processPropertiesFile pass raw text, so such
    // values must already be encrypted. The base class then holds the decrypted clear text. Null
    // or empty clears the password.
    if (StringUtilities.isNotEmptyString(iValue)) {
      mEncrypter.setEncryptedProperty(PASS_PROPERTY, iValue);
      super.setValue(getUnEncryptedPassword());
    } else {
      mEncrypter.remove(PASS_PROPERTY);
      super.setValue("");
    }
  }
}
