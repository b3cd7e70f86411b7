package com.cynotix.Utils;

import java.util.HashMap;

public abstract class DynamicMap<K, V> extends HashMap<K, V> {

  /**
   * Creates the value for a given key that does not have a value yet.
   * {@link #get(Object)} then connects the key and the value within the
   * map and returns the value.
   */
  public abstract V createValue(K iKey);
  
  @Override
  public V get(Object iKey) {
    V lValue = super.get(iKey);
    if (lValue == null) {
      lValue = createValue((K) iKey);
      super.put((K)iKey, lValue);
    }
    return lValue;
  }

}
