package com.cynotix.Persistence;

import java.util.Date;
import java.util.Map;

/**
 *  Defines the methods of the persistence context during saving.
 */
public interface SavingContext {

  /**
   * Called by the engine when closing the persistent flat.
   * @param iObject
   * @param iName
   */
  void doPutFooter(final TopLevelPersistent iObject, final String iName);

  /**
   * Empty the flat(s) and open the main branch for data saving. 
   * @param iClassName
   * @param iObjectName
   * @param iReplaceExisting If set to true, the previous element if it 
   *  exists is removed.
   */
  void doOpenDestination(final String iClassName
      , final String iObjectName, final boolean iReplaceExisting);

  void release();


  /**
   * Saves the value passed as argument.
   * @param iKey
   * @param iValue
   */
  void save(final String iKey, final String iValue);
  void save(final String iKey, final Integer iValue);
  void save(final String iKey, final Boolean iValue);
  void save(final String iKey, final Double iValue);
  void save(final String iKey, final Long iValue);
  void save(final String iKey, final Date iValue); 
  
  /**
   * Creates the saving context (sub element) from the given name.
   * @param iName
   * @return
   */
  SavingContext createSubElement(final String iName);


  /**
   *  This mehtod creates sub element for arrays or vectors. 
   */
  public VectorSaver createVectorSaver(final String iCollectionName
                                    , final String iCollectionObjects
                                    , final String iKeyName);
  

  
  /**
   *  This method saves a string array.
   */
  void saveArray(String iKey, String[] iValues);
  
  /**
   * Save double in an array ( internal use ).
   * @param iKey
   * @param iValues
   */
  void saveArray(String iKey, Double[] iValues);
  
  
/**
   * Save long in an array ( internal use ).
   * @param iKey
   * @param iValues
   */
  void saveArray(String iKey, Long[] iValues);

  /**
   * Save double in an array ( internal use ).
   * @param iKey
   * @param iValues
   */
  void saveArray(String iKey, double[] iValues);


  /**
   * Save long in an array ( internal use ).
   * @param iKey
   * @param iValues
   */
  void saveArray(String iKey, long[] iValues);


  /**
   * Save integers in an array ( internal use ).
   * @param iKey
   * @param iValues
   */
  void saveArray(String iKey, Integer[] iValues);

  /**
   * Save dates in an array ( internal use ).
   * @param iKey
   * @param iValues
   */
  void saveArray(String iKey, Date[] iValues);

  /**
   * Sets an XML attribute to the specified node.
   * @param iClassName
   * @param iName
   * @param iPropertyName
   * @param iPropertyValue
   */
  boolean setProperty(String iClassName, String iName, String iPropertyName, String iPropertyValue);

  
  /**
   * Saves a map of string to string.
   * @param iKey The key to retrieve the map
   * @param iMap The map to save.
   */
  @SuppressWarnings("rawtypes")
  void saveMap(String iKey, Map iMap);
  
  
  /**
   * Saves a map of double to double.
   * @param iKey The key to retrieve the map
   * @param iMap The map to save.
   */
  @SuppressWarnings("rawtypes")
  void saveMapOfDouble(String iKey, Map iMap);
}
