package com.cynotix.Persistence;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
* Utility class used to convert classes contents into SOAP or XML access.
*/
public abstract class VectorSaver
{
  private String mCollectionName;
  private String mCollectionObjectsName;
  /**
   * Every saveMap and saveArray call overwrites this with "Key". After any of them, getKeyName
   * returns "Key" whatever the constructor received.
   */
  private String mKeyName;

  /**
  * Constructor.
  * @param iCollectionName the name for this element
  * @param iObjectsName the name for the sub-elements added
  * @param iKeyName the name given to the identifier value
  */
  public VectorSaver(String iCollectionName, String iObjectsName,
                     String iKeyName)
  {
    mCollectionName = iCollectionName;
    mCollectionObjectsName = iObjectsName;
    mKeyName = iKeyName;
  }

  /**
  * Save a VectorObject containing map<Double, Double>
  *
  * @param iMapToSave the map to be stored
  */
  protected final void saveMapOfDouble(Map iMapToSave)
  {
    if (iMapToSave != null )
    {
      // Each entry becomes one item keyed by the map key, then its value is saved under "Value".
      // The save must follow addItem so that it lands in the new item.
      mKeyName = "Key";
      Set lKeySet = iMapToSave.keySet();
      // Entries are written in the map's own iteration order, so a HashMap gives no stable order.
      Iterator lKeyIter = lKeySet.iterator();
      while (lKeyIter.hasNext())
      {
        Double lKey = (Double) lKeyIter.next();
        Double lValue = (Double) iMapToSave.get(lKey);

        // A key of 2.5 gives the item key "2.5".
        addItem(lKey.toString());
        save("Value", lValue.toString());
      }
    }
  }

  /**
  * Save a VectorObject containing map<String,String> parameter
  *
  * @param iMapToSave the map to be stored
  */
  protected final void saveMap(Map iMapToSave)
  {
    if (iMapToSave != null)
    {
      mKeyName = "Key";
      Set lKeySet = iMapToSave.keySet();
      Iterator lKeyIter = lKeySet.iterator();
      while (lKeyIter.hasNext())
      {
        String lKey = (String) lKeyIter.next();
        String lValue = (String) iMapToSave.get(lKey);

        addItem(lKey);
        save("Value", lValue);
      }
    }
  }

  /**
  * Save a VectorObject containing string[] parameter
  * @param iStringArray the array of string to store
  */
  protected final void saveArray(String[] iStringArray)
  {
    mKeyName = "Key";
    for (int lIdx = 0; lIdx < iStringArray.length; lIdx++)
    {
      String lString = iStringArray[lIdx];
      // Keys come from the index: the third element gets the item key "Array_Value_2", and its
      // text is then saved under the attribute "Key".
      addItem("Array_Value_" + lIdx);
      save(mKeyName, lString);
    }
  }

  /**
  * Save a VectorObject containing double[] parameter
  * @param iDoubleArray the array of double to store
  */
  protected final void saveArray(Double[] iDoubleArray)
  {
    String[] lString = new String[iDoubleArray.length];
    for (int lIdx = 0; lIdx < iDoubleArray.length; lIdx++)
    {
      Double lDouble = iDoubleArray[lIdx];
      String lValue;
      // A null element is written as an empty string, so positions still line up with the source
      // array.
      if (lDouble != null)
        lValue = String.valueOf(lDouble.doubleValue());
      else
        lValue = "";
      lString[lIdx] = lValue;
    }
    // All typed arrays go through saveArray(String[]) and share its key scheme.
    saveArray(lString);
  }

  /**
  * Save a VectorObject containing long[] parameter
  * @param iLongArray the array of long to store
  */
  protected final void saveArray(Long[] iLongArray)
  {
    String[] lString = new String[iLongArray.length];
    for (int lIdx = 0; lIdx < iLongArray.length; lIdx++)
    {
      Long lLong = iLongArray[lIdx];
      String lValue;
      if (lLong != null)
        lValue = String.valueOf(lLong.longValue());
      else
        lValue = "";
      lString[lIdx] = lValue;
    }
    saveArray(lString);
  }

  /**
  * Save a VectorObject containing integer[] parameter
  * @param iIntegerArray the array of integer to store
  */
  protected final void saveArray(Integer[] iIntegerArray)
  {
    String[] lString = new String[iIntegerArray.length];
    for (int lIdx = 0; lIdx < iIntegerArray.length; lIdx++)
    {
      Integer lInteger = iIntegerArray[lIdx];
      String lValue;
      if (lInteger != null)
        lValue = String.valueOf(lInteger.intValue());
      else
        lValue = "";
      lString[lIdx] = lValue;
    }
    saveArray(lString);
  }

  /**
  * Save a VectorObject containing date[] parameter
  * @param iDateArray the array of date to store
  */
  protected final void saveArray(Date[] iDateArray)
  {
    String[] lString = new String[iDateArray.length];
    for (int lIdx = 0; lIdx < iDateArray.length; lIdx++)
    {
      Date lDate = iDateArray[lIdx];
      String lValue;
      if (lDate != null)
      {
        // A new formatter is made per element because SimpleDateFormat keeps state and is not
        // thread-safe. The pattern uses a 24-hour clock and the default time zone.
        SimpleDateFormat lDateFormat
          = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lValue = lDateFormat.format(lDate);
      }
      else
        lValue = "";
      lString[lIdx] = lValue;
    }
    saveArray(lString);
  }

  /**
  * Create a sub-element with the given name.
  * @param iName the name of the new element
  * @return the saving context for the new element
  */
  public abstract SavingContext createSubElement(String iName);

  /**
  * Add an item to the current Vector Element. This create a new Element with
  * the current collection name (and a key attribute)
  * @param iKeyValue the value for the key attribute
  */
  public abstract void addItem(String iKeyValue);

  /**
  * Save data
  *
  * @param iAttribute the name of the attribute to store
  * @param iValue the value for the specified attribute
  */
  public abstract void save(String iAttribute, String iValue);

  /**
  * Save a date value.
  *
  * @param iAttribute the name of the selected attribute
  * @param iValue the date value to store
  */
  public abstract void save(String iAttribute, Date iValue);

  /**
  * Getter for the CollectionName attribute
  *
  * @return the collection name selected
  */
  public final String getCollectionName()
  {
    return mCollectionName;
  }

  /**
  * Getter for the CollectionObjects attribute
  *
  * @return the collection objects name selected
  */
  public final String getCollectionObjects()
  {
    return mCollectionObjectsName;
  }

  /**
  * Getter for the Key attribute
  *
  * @return the key name selected
  */
  public final String getKeyName()
  {
    return mKeyName;
  }
}
