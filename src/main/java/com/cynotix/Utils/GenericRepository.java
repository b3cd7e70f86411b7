/*
 * Stores values in a hash map under wrapped keys; put and get both wrap the key, so lookups match
 * by the wrapper's equals and hashCode, which the default wrapper passes through to the key
 * itself.
 */
package com.cynotix.Utils;

import java.util.HashMap;
import java.util.Map;

public class GenericRepository<K,V>{

  private final Map<IWrapper<K>,V> mMap;
  
  public GenericRepository(){
    mMap = new HashMap<IWrapper<K>,V>();
  }
  
  public void put(K iKey,V iValue){
    mMap.put(wrap(iKey),iValue);
  }
  public V get(K iKey){
    return mMap.get(wrap(iKey));
  }
  /**
   * Subclasses may override this to change key matching; put and get must yield equal wrappers for
   * the same key.
   */
  protected IWrapper<K> wrap(K iOriginalObject){
    return new DefaultWrapper<K>(iOriginalObject);
  }
  
  public interface IWrapper<T>{
    T getWrappedObject();
    boolean equals(Object iOther);
    int hashCode();
  }
  
  public static class DefaultWrapper<T> implements IWrapper<T>{
    
    private final T mWrappedObject;
    
    public DefaultWrapper(T iWrappedObject){
      mWrappedObject = iWrappedObject;
    }
    
    @Override
    public T getWrappedObject() {
      return mWrappedObject;
    }

    @Override
    public boolean equals(Object iOther){
      return mWrappedObject.equals(((DefaultWrapper<T>)iOther).getWrappedObject());
    }
    public int hashCode(){
      return mWrappedObject.hashCode();
    }
  }
  
  
}
