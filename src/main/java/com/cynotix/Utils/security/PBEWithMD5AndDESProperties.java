package com.cynotix.Utils.security;

import com.cynotix.Utils.HexEncoder;

import java.security.GeneralSecurityException;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Properties whose values are kept encrypted with PBEWithMD5AndDES,
 * as hexadecimal text.
 */
public class PBEWithMD5AndDESProperties extends Properties {

  private static final String ALGORITHM = "PBEWithMD5AndDES";

  private final SecretKey mKey;
  private final PBEParameterSpec mParameters;
  private final String mEncoding;

  /**
   * @param iPassword   the password of the key
   * @param iSalt       the salt, 8 bytes
   * @param iIterations the iteration count
   * @param iEncoding   the encoding of the clear texts
   */
  public PBEWithMD5AndDESProperties(byte[] iPassword, byte[] iSalt, int iIterations, String iEncoding)
          throws GeneralSecurityException {
    char[] lPassword = new char[iPassword.length];
    for (int i = 0; i < iPassword.length; i++) {
      lPassword[i] = (char) (iPassword[i] & 0xFF);
    }
    mKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(lPassword));
    mParameters = new PBEParameterSpec(iSalt, iIterations);
    mEncoding = iEncoding;
  }

  /**
   * Stores the value encrypted.
   */
  public synchronized Object setProperty(String iKey, String iClearValue) {
    try {
      Cipher lCipher = Cipher.getInstance(ALGORITHM);
      lCipher.init(Cipher.ENCRYPT_MODE, mKey, mParameters);
      return setEncryptedProperty(iKey, HexEncoder.encode(lCipher.doFinal(iClearValue.getBytes(mEncoding))));
    } catch (Exception iExc) {
      throw new IllegalStateException(iExc);
    }
  }

  /**
   * @return the clear value, or null if the key is unknown
   */
  public String getProperty(String iKey) {
    String lEncrypted = getEncryptedProperty(iKey);
    if (lEncrypted == null) return null;
    try {
      Cipher lCipher = Cipher.getInstance(ALGORITHM);
      lCipher.init(Cipher.DECRYPT_MODE, mKey, mParameters);
      return new String(lCipher.doFinal(HexEncoder.decode(lEncrypted)), mEncoding);
    } catch (Exception iExc) {
      throw new IllegalStateException(iExc);
    }
  }

  /**
   * @return the encrypted value as stored
   */
  public String getEncryptedProperty(String iKey) {
    return super.getProperty(iKey);
  }

  /**
   * Stores an already encrypted value.
   */
  public synchronized Object setEncryptedProperty(String iKey, String iEncryptedValue) {
    return super.setProperty(iKey, iEncryptedValue);
  }
}
