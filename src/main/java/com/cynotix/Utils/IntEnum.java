package com.cynotix.Utils;

/**
 * A replacement to the enum structure used to define a certain
 * amount of constant integer definitions. The integer code allows
 * this kind of enumeration to be used in switches.
 */
public abstract class IntEnum {
  
  private int mCode;
  
  protected IntEnum(int iCode) {
    mCode = iCode;
  }
  
  public int getCode() {
    return mCode;
  }
}
