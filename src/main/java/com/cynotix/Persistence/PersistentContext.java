/*
 * Adapts a storage back end to typed reads and writes: subclasses supply the storage-specific
 * operations, and this class turns each boxed value, date, array and map into the string or
 * collection calls that back end handles. Scalar values pass through load and the String save,
 * which this class does not define. Arrays and maps pass through getVectorLoader and
 * createVectorSaver. On load, null and the empty string both become null. On save, a null value
 * becomes the empty string, except for dates. Dates are written and read in the same "yyyy-MM-dd
 * HH:mm:ss" pattern, so a value saved here can be loaded back with loadDate.
 */
package com.cynotix.Persistence;

import com.cynotix.Log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class PersistentContext implements LoadingContext,SavingContext
{
    /**
     * The typed helpers below call none of these abstract members; they depend only on load, save,
     * getVectorLoader and createVectorSaver.
     */
    public abstract List listObjects(String iParam);

    public abstract List listObjects(String iParam, Date iOlderThanDate, Date iNewerThanDate);

    public abstract boolean doesObjectExists(String iName, String iParam);

    public abstract Date getCreationDate(String iName, String iParam);

    protected abstract void doPutHeader(TopLevelPersistent iObject, String iFileName);

    public abstract void doPutFooter(TopLevelPersistent iObject, String iFileName);

    public abstract void doOpenDestination(String iFileName, String iFolderName, boolean iTemp);

    public abstract LoadingContext doGetObjectPlace(String iFileName, String iFolderName);

    protected abstract void doCloseDestination();

    /**
     * A stored empty string reads back as null, so save(name, (Integer) null) followed by this
     * call returns null. A non-numeric text such as "12a" throws NumberFormatException instead of
     * returning null.
     */
    final public Integer loadInteger(String iFieldName)
    {
        String lValueStr = load(iFieldName);
        if (lValueStr != null && ! lValueStr.equals("")) {
            return new Integer(lValueStr);
        } else
            return null;
    }

    final public Double loadDouble(String iFieldName)
    {
        String lValueStr = load(iFieldName);
        if (lValueStr != null && ! lValueStr.equals("")) {
            return new Double(lValueStr);
        } else
            return null;
    }

    final public Long loadLong(String iFieldName)
    {
        String lValueStr = load(iFieldName);
        if (lValueStr != null && ! lValueStr.equals("")) {
            return new Long(lValueStr);
        } else
            return null;
    } 

    final public Date loadDate(String iFieldName)
    {
        String lValueStr = load(iFieldName);
        if (lValueStr != null && ! lValueStr.equals("")) {
            // A new formatter is built on each call rather than shared, so concurrent calls never
            // touch the same SimpleDateFormat instance. The pattern must stay identical to the one
            // in save(String, Date), or saved dates will stop parsing.
            SimpleDateFormat lDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date lDate = null;
            try {
                lDate = lDateFormat.parse(lValueStr);
            } catch (ParseException lException) {
                // A value that does not match the pattern is only logged, and the method then
                // returns null, so callers cannot tell a bad date from an absent one.
                Log.error(lException);
            }
            return lDate;
        } else
            return null;
    } 

    /**
     * The Boolean(String) constructor yields true only for "true" in any letter case. Any other
     * non-empty text, such as "yes" or "1", loads as false rather than failing.
     */
    final public Boolean loadBoolean(String iFieldName)
    {
        String lValueStr = load(iFieldName);
        if (lValueStr != null && ! lValueStr.equals("")) {
            return new Boolean(lValueStr);
        } else
            return null;
    }    

    /**
     * Writing "" for null keeps the round trip symmetric, because loadInteger maps "" back to
     * null; the Long, Double and Boolean overloads follow the same rule.
     */
    final public void save(String iFieldName, Integer iValue)
    {
        if (iValue == null)
            save(iFieldName, "");
        else
            save(iFieldName, String.valueOf(iValue.intValue()));
    }

    final public void save(String iFieldName, Long iValue)
    {
        if (iValue == null)
            save(iFieldName, "");
        else
            save(iFieldName, String.valueOf(iValue.longValue()));
    }

    final public void save(String iFieldName, Double iValue)
    {
        if (iValue == null)
            save(iFieldName, "");
        else
            save(iFieldName, String.valueOf(iValue.doubleValue()));
    }

    /**
     * Unlike the other overloads, a null date makes no save call at all rather than writing an
     * empty string.
     */
    final public void save(String iFieldName, Date iValue)
    {
        if (iValue != null) {
            SimpleDateFormat lDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String lDateStr = lDateFormat.format(iValue);
            save(iFieldName, lDateStr);
        }
    }

    final public void save(String iFieldName, Boolean iValue)
    {
        if (iValue == null)
            save(iFieldName, "");
        else
            save(iFieldName, String.valueOf(iValue.booleanValue()));
    }

    //////////////////////////////////// Loaders

    /**
     * Create a Date Array Loader
     */
    final public Date[] loadArrayDate(String iCollectionName) 
    {
        // Each loader names its collection from the caller's name, so "Prices" reads elements
        // "Prices_Element" in collection "Prices_Collection", keyed by "Key". Note the argument
        // order: element type first here, collection first in createVectorSaver.
        VectorLoader lLoaderLd = getVectorLoader(iCollectionName + "_Element", iCollectionName + "_Collection", "Key"); 
        return lLoaderLd.loadArrayDate();
    } 

    /**
     * Create a Double Array Loader
     */
    final public Double [] loadArrayDouble(String iCollectionName) 
    {
        VectorLoader lLoaderLd = getVectorLoader(iCollectionName + "_Element", iCollectionName + "_Collection", "Key"); 
        return lLoaderLd.loadArrayDouble();
    } 

    /**
     * Create a Long Array Loader
     */
    final public Long[] loadArrayLong(String iCollectionName)
    {
        VectorLoader lLoaderLd = getVectorLoader(iCollectionName + "_Element", iCollectionName + "_Collection", "Key"); 
        return lLoaderLd.loadArrayLong();
    } 

    /**
     * Create a double Array Loader
     */
    public double[] loadArraydouble (String iCollectionName) 
    {
        // The values are read as Double[] and then unboxed one by one. A null result stays null,
        // but every element must be non-null, since unboxing a null element throws
        // NullPointerException.
        VectorLoader lLoaderLd = getVectorLoader(iCollectionName + "_Element", iCollectionName + "_Collection", "Key"); 
        Double[] lDoubleArray = lLoaderLd.loadArrayDouble();
        if(lDoubleArray == null ){
            return null;
        } else {
            double[] lDouble = new double [lDoubleArray.length];
            for (int lDblIdx =0; lDblIdx < lDoubleArray.length; lDblIdx ++){
                lDouble[lDblIdx] = lDoubleArray[lDblIdx].doubleValue();
            }
            return lDouble;
        }
    } 

    /**
     * Create a long Array Loader
     */
    public long[] loadArraylong (String iCollectionName) 
    {
        // This mirrors loadArraydouble: the values are read as Long[] and then unboxed, so a null
        // element inside the array throws rather than becoming zero.
        VectorLoader lLoaderLd = getVectorLoader(iCollectionName + "_Element", iCollectionName + "_Collection", "Key"); 
        Long[] lLngArray = lLoaderLd.loadArrayLong();
        if(lLngArray == null ){
            return null;
        } else {
            long[] lLng = new long [lLngArray.length];
            for (int lLngIdx =0; lLngIdx < lLngArray.length; lLngIdx ++){
                lLng[lLngIdx] = lLngArray[lLngIdx].longValue();
            }
            return lLng;
        }
    }

    /**
     * Create a Integer Array Loader
     */
    final public Integer[] loadArrayInteger (String iCollectionName) 
    {
        VectorLoader lLoaderLd = getVectorLoader(iCollectionName + "_Element", iCollectionName + "_Collection", "Key"); 
        return lLoaderLd.loadArrayInteger();
    } 

    /**
     * Create an String Array Loader
     */
    final public String[] loadArrayString(String iCollectionName) 
    {
        VectorLoader lLoaderLd = getVectorLoader(iCollectionName + "_Element", iCollectionName + "_Collection", "Key"); 
        return lLoaderLd.loadArrayString();
    } 

    /**
     * Create a Date Array Saver
     */
    final public void saveArray(String iCollectionName,Date[] iDateArray) 
    {
        // A null array writes nothing, so no collection is created under this name; loading that
        // name afterwards depends on how the loader treats an absent collection.
        if (iDateArray == null) return;
        // The saver takes the collection name before the element name, the reverse of
        // getVectorLoader, so both must agree with how those factories name things. For example,
        // "Dates" is stored as "Dates_Collection" holding "Dates_Element".
        VectorSaver lSaverSv = createVectorSaver(iCollectionName + "_Collection", iCollectionName + "_Element", "Key"); 
        lSaverSv.saveArray(iDateArray);
    } 

    /**
     * Create a Saver Double Array Saver
     */
    final public void saveArray(String iCollectionName,Double[] iDoubleArray) 
    {
        if (iDoubleArray == null) return;
        VectorSaver lSaverSv = createVectorSaver(iCollectionName + "_Collection", iCollectionName + "_Element", "Key"); 
        lSaverSv.saveArray(iDoubleArray);
    } 

    /**
     * Create a Saver Long Array Saver
     */
    final public void saveArray(String iCollectionName,Long[] iLongArray) 
    {
        if (iLongArray == null) return;
        VectorSaver lSaverSv = createVectorSaver(iCollectionName + "_Collection", iCollectionName + "_Element", "Key"); 
        lSaverSv.saveArray(iLongArray);
    }


    /**
     * Create an double Array Saver
     */
    public void saveArray(String iCollectionName,double[] iDoubleArray) 
    {
        if (iDoubleArray == null) return;
        // The values are boxed so that the Double[] overload does the actual work. That way
        // primitive and boxed arrays are stored in the same layout, and either loadArrayDouble or
        // loadArraydouble can read them back.
        Double[] lDoubleArray = new Double [iDoubleArray.length];
        for (int lDblIdx =0; lDblIdx < iDoubleArray.length; lDblIdx ++){
            lDoubleArray[lDblIdx] = new Double(iDoubleArray[lDblIdx]);
        }
        saveArray(iCollectionName,lDoubleArray);
    } 

    /**
     * Create an Long Array Saver
     */
    public void saveArray(String iCollectionName,long[] iLongArray) 
    {
        if (iLongArray == null) return;
        // As with double[], the values are boxed and passed to the Long[] overload, which creates
        // the saver, so long[] and Long[] share one stored layout.
        Long[] lLngArray = new Long [iLongArray.length];
        for (int lLngIdx =0; lLngIdx < iLongArray.length; lLngIdx ++){
            lLngArray[lLngIdx] = new Long(iLongArray[lLngIdx]);
        }
        saveArray(iCollectionName,lLngArray);
    } 

    /**
     * Create a Integer Array Saver
     */
    final public void saveArray(String iCollectionName,Integer[] iIntegerArray) 
    {
        if (iIntegerArray == null) return;
        VectorSaver lSaverSv = createVectorSaver(iCollectionName + "_Collection", iCollectionName + "_Element", "Key"); 
        lSaverSv.saveArray(iIntegerArray);
    } 

    /**
     * Create a String Array Saver
     */
    final public void saveArray(String iCollectionName, String[] iStringArray) 
    {
        if (iStringArray == null) return;
        VectorSaver lSaverSv = createVectorSaver(iCollectionName + "_Collection", iCollectionName + "_Element", "Key"); 
        lSaverSv.saveArray(iStringArray);
    }

    /**
     * Create a Saver Map Saver
     */
    final public void saveMap(String iCollectionName, Map iMapToSave) 
    {
        // Unlike the array savers, there is no null guard here, so a null map is handed on to the
        // saver as is.
        VectorSaver lSaverSv = createVectorSaver(iCollectionName + "_Collection", iCollectionName + "_Element", "Key"); 
        lSaverSv.saveMap(iMapToSave);
    } 

    /**
     * Create a Saver Map Saver
     */
    final public void saveMapOfDouble(String iCollectionName, Map iMapToSave) 
    {
        // saveMapOfDouble is paired with loadMapOfDouble; a map saved with one map saver should be
        // read with the matching loader, since the two saver methods may lay out values
        // differently.
        VectorSaver lSaverSv = createVectorSaver(iCollectionName + "_Collection", iCollectionName + "_Element", "Key");
        lSaverSv.saveMapOfDouble(iMapToSave);
    } 

    /**
     * Create a Map Loader
     */
    final public Map loadMap(String iCollectionName) 
    {
        // The same derived element and collection names as saveMap are used here, so any
        // collection name works for both directions as long as the same name is passed to each.
        VectorLoader lLoaderLd = getVectorLoader(iCollectionName + "_Element", iCollectionName + "_Collection", "Key"); 
        return lLoaderLd.loadMap();
    } 

    /**
     * Create an Double Map Loader
     */
    final public Map loadMapOfDouble(String iCollectionName) 
    {
        VectorLoader lLoaderLd = getVectorLoader(iCollectionName + "_Element", iCollectionName + "_Collection", "Key"); 
        return lLoaderLd.loadMapOfDouble();
    } 
}
