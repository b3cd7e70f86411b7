package com.cynotix.Persistence;

/**
 *  Interface implemented by each PersistentDataObject, that 
 *  controls the save of the persistent object.
 */
public interface Savable {

  /**
   * Saves the state of the object into the context passed as argument.
   * @param iSavingContext - the persistent context
   * @param iName
   */
  void save(final SavingContext iSavingContext,
            final String iName);
  
}
