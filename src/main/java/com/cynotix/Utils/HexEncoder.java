/*
 * Converts byte arrays to uppercase hexadecimal text, two digits per byte, and back again.
 */
package com.cynotix.Utils;

public class HexEncoder {

  public HexEncoder() {
  }
  public static String encode(byte iBytes[]){
    StringBuffer lBuffer = new StringBuffer();
    for (int i=0;i<iBytes.length;i++){
      // Negative bytes sign-extend, so -1 gives FFFFFFFF, which is trimmed to FF below.
      String lStr = Integer.toHexString(iBytes[i]).toUpperCase();
      if (lStr.length()<2) {
        lStr = "0" + lStr;
      } else if(lStr.length()>2) {
        lStr = lStr.substring(lStr.length() - 2);
      }
      lBuffer.append(lStr);
    }
    return lBuffer.toString();
  }
  public static byte[] decode(String iStr){
    // An odd trailing character is dropped because the length is halved with integer division.
    byte lRes[] = new byte[iStr.length()/2];
    for (int i=0;i<lRes.length;i++){
      String lStr = iStr.substring(i*2,i*2+2);
      lRes[i] = (byte)Integer.parseInt(lStr,16);
    }
    return lRes;
  }
}
