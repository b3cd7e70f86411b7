package com.cynotix.Persistence;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VectorLoader {
	/**
	 * Name of the flat to write to.
	 */
	private String mCollectionName;
	
	/**
	 * Name of the elements holding the collection items.
	 */
	private String mCollectionObjectsName;
	
	
	/**
	 * The name of the key ( to give an identifier to the object.
	 */
	private String mKeyName;
	

	
	public VectorLoader(final String iCollectionName
										, final String iObjectsName
										, final String iKeyName) {
		mCollectionName = iCollectionName;
		mCollectionObjectsName = iObjectsName;
		mKeyName = iKeyName;
	}
	
	protected final Map<String, String> loadMap() {
		Map<String, String> lMap = new HashMap<String, String>();
		
		mKeyName = "Key";

		while (nextItem() == true) {
			String lKey = getCurrentAttributeName();
			String lValue = getAttributeValue("Value");
			lMap.put(lKey, lValue);
		}
		return lMap;
	}
	
	/**
	 *  Retrieve a map of double to double written before with "saveMapOfDouble".
	 */
	protected final Map<Double, Double> loadMapOfDouble() {
		Map<Double, Double> lMap = new HashMap<Double, Double>();
		
		mKeyName = "Key";
		
		while (nextItem() == true) {
      String lKeyStr = getCurrentAttributeName();
      Double lKey = Double.valueOf(lKeyStr);
      String lValueStr = getAttributeValue("Value");
      Double lValue = Double.valueOf(lValueStr);
      lMap.put(lKey, lValue);
    }
    return lMap;
  }
	
	
	/**
	 *  Retrieve an array of strings written before with "saveArray".
	 * @return the strings contained in the array.
	 */
	protected final String[] loadArrayString() {
		
		mKeyName = "Key";
		
		List<String> lList = new ArrayList<String>();
		while (nextItem() == true) {
			String lKey = getAttributeValue(mKeyName);
			lList.add(lKey);
		}
		

		String[] lArray = lList.toArray(new String[0]);
		if (lArray.length < 1) {
			return null;
		}
		return lArray;
	}

	
	/**
	 *  Retrieve an array of date written before with "saveArray".
	 * @return the dates contained in the array.
	 */
	protected final Date[] loadArrayDate() {
		
		mKeyName = "Key";
		
		List<Date> lList = new ArrayList<Date>();

		while (nextItem() == true) {
			String lKey = getAttributeValue(mKeyName);
			
			//Convert date
			SimpleDateFormat lDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date lDate = null;
			if (lKey != null) {
				try {
					lDate = lDateFormat.parse(lKey);
				} catch (ParseException lException) {
					lException.printStackTrace();
				}
			}
			lList.add(lDate);
		}
		

		Date[] lArray = lList.toArray(new Date[0]);
		if (lArray.length < 1) {
			return null;
		}
		return lArray;
	}

	
	
	/**
	 *  Retrieve an array of longs written before with "saveArray".
	 * @return the values contained in the array.
	 */
	protected final Long[] loadArrayLong() {
		
		mKeyName = "Key";
		
		List<Long> lList = new ArrayList<Long>();
		while (nextItem() == true) {
			String lKey = getAttributeValue(mKeyName);
			if (lKey == null || lKey.equals("")) {
			  lList.add(null);
			} else {
	      lList.add(new Long(lKey));
			}
		}
		

		Long[] lArray = lList.toArray(new Long[0]);
		if (lArray.length < 1) {
			return null;
		}
		return lArray;
	}
	
	
	/**
	 *  Retrieve an array of integers written before with "saveArray".
	 * @return the values contained in the array.
	 */
	protected final Integer[] loadArrayInteger() {
		
		mKeyName = "Key";
		
		List<Integer> lList = new ArrayList<Integer>();
		while (nextItem() == true) {
			String lKey = getAttributeValue(mKeyName);
			if (lKey == null || lKey.equals("")) {
			  lList.add(null);
			} else {
        lList.add(new Integer(lKey));
			}
		}
		

		Integer[] lArray = lList.toArray(new Integer[0]);
		if (lArray.length < 1) {
			return null;
		}
		return lArray;
	}
	
	
	
	/**
   *  Retrieve an array of double written before with "saveArray".
   * @return the values contained in the array.
   */
  protected final Double[] loadArrayDouble() {
    
    mKeyName = "Key";
    
    List<Double> lList = new ArrayList<Double>();
    while (nextItem() == true) {
      String lKey = getAttributeValue(mKeyName);
      if (lKey == null || lKey.equals("")) {
        lList.add(null);
      } else {
        lList.add(new Double(lKey));
      }
    }
    

    Double[] lArray = lList.toArray(new Double[0]);
    if (lArray.length < 1) {
      return null;
    }
    return lArray;
  }
	
	

	
	public abstract boolean nextItem();
	
	/**
	 * Gets the value of the attribute passed in argument.
	 * @param iAttribute
	 * @return The value of the attribute (null if not found).
	 */
	public abstract String getAttributeValue(final String iAttribute);
	
	public abstract String getCurrentAttributeName();
	
	/**
	 * @param iBranchName
	 * @return the loading context of the branch, or null if not found
	 */
	public abstract LoadingContext getSubBranch(final String iBranchName);
	
	public abstract Date getAttributeValueDate(String iAttribute);

	/**
	 * @return the mCollectionName
	 */
	public final String getCollectionName() {
		return mCollectionName;
	}

	/**
	 * @return the mCollectionObjectsName
	 */
	public final String getCollectionObjectsName() {
		return mCollectionObjectsName;
	}


	public final String getKeyName() {
		return mKeyName;
	}

}
