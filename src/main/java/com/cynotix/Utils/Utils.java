package com.cynotix.Utils;

import com.cynotix.Log.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * class defining static util methods.
 * 
 */
public final class Utils
{
    /**
     * SAP's APA product name.
     */
    public static final String PRODUCT_NAME = "SAP BusinessObjects Predictive Analytics" + '\u00ae';

    /**
     * Private constructor to make it non instantiable.
     */
    private Utils()
    {
        // Non instantiable class.
    }

    /**
     * Safe method to compare two objects. Returns true of both are "equals" or both are null.
     * 
     * @param iObj1
     *            object to compare
     * @param iObj2
     *            object to compare
     * @return true of objects are equals or both are null
     */
    public static boolean compare(Object iObj1, Object iObj2)
    {
        // Null-safe equality. When both are non-null, the result comes from iObj1.equals.
        if (iObj1 == null && iObj2 == null)
            return true;
        else if (iObj1 != null && iObj2 != null)
            return iObj1.equals(iObj2);
        else
            return false;
    }

    /**
     * Safe method to compare two arrays. Returns true if both are null, or if they have the same
     * length and equal elements.
     * 
     * @param iArray1
     *            first array
     * @param iArray2
     *            second array
     * @return true only if both arrays are equals.
     */
    public static boolean arraysEquals(Object[] iArray1, Object[] iArray2)
    {
        // Covers both-null and identical arrays, since equals on arrays is reference identity.
        if (compare(iArray1, iArray2))
        {
            return true;
        }
        else if (iArray1 != null && iArray2 != null)
        {
            if (iArray1.length != iArray2.length) { return false; }
            for (int i = 0; i < iArray1.length; i++)
            {
                // Elements are compared in order and null-safely, so a null matches only a null.
                if (!compare(iArray1[i], iArray2[i])) return false;
            }
            return true;
        }
        return false;
    }


    /**
     * find if two Lists have same elements.
     * 
     * @param iList1
     *            first list to compare
     * @param iList2
     *            second list to compare
     * @return true if list have same elements
     */
    public static boolean listsShareElements(List iList1, List iList2)
    {
        if (iList1 == null && iList2 == null)
            return true;
        else if (iList1 != null && iList2 != null)
        {
            int lSize = iList1.size();
            if (iList1.size() != iList2.size()) { return false; }
            for (int i = 0; i < lSize; i++)
            {
                // Checks membership only, not multiplicity. Example: [a, a, b] and [a, b, b] are
                // reported as sharing elements.
                if (iList2.indexOf(iList1.get(i)) == -1)
                {
                    return false;
                }
                if (iList1.indexOf(iList2.get(i)) == -1)
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Safe way to implement the compareTo() method.
     * 
     * @param iComp1
     *            Comparable to compare
     * @param iComp2
     *            Comparable to compare
     * @return the compare result.
     */
    public static int compareTo(Comparable iComp1, Comparable iComp2)
    {
        // Null sorts before any non-null value.
        if (iComp1 == null && iComp2 == null) { return 0; }
        if (iComp1 == null) { return -1; }
        if (iComp2 == null) { return 1; }
        return iComp1.compareTo(iComp2);
    }

    /**
     * Utility method to cast Objects to double when you know you are dealing with Double that can
     * be null.
     * 
     * @param iObj
     *            object to cast as Double
     * @return the converted double value.
     */
    public static Double castObjectToDouble(Object iObj)
    {
        if (iObj == null) { return null; }
        if (iObj instanceof Double) { return (Double) iObj; }
        // Other Number types are widened. Example: Integer 3 becomes 3.0. A long above 2^53 may
        // lose precision.
        if (iObj instanceof Number) { return new Double(((Number) iObj).doubleValue()); }
        throw new ClassCastException(iObj + "can't be converted into Double");
    }

    /**
     * Check if an object is present in an array.
     * 
     * @param iObjs
     *            array to search
     * @param iObj
     *            object to test
     * @return true if object is present in array
     */
    public static boolean isInArray(Object[] iObjs, Object iObj)
    {
        if ((iObjs == null) || (iObjs.length == 0)) return false;
        for (int i = 0; i < iObjs.length; i++)
        {
            if (compare(iObjs[i], iObj)) return true;
        }
        return false;
    }

    /**
     * Find object in list
     * 
     * @param iObjs
     *            array of objects
     * @param iObj
     *            to test
     * @return -1 if member not found or its index in the array
     */
    public static int indexOf(Object[] iObjs, Object iObj)
    {
        if ((iObjs == null) || (iObjs.length == 0)) return -1;
        for (int i = 0; i < iObjs.length; i++)
        {
            // A null element can be found, since compare treats two nulls as equal.
            if (compare(iObjs[i], iObj)) return i;
        }
        return -1;
    }

    /**
     * internal comparator.
     * 
     * 
     */
    private static final class MapComparator implements Comparator
    {
        /**
         * map to be sorted
         */
        private Map mMap;

        /**
         * default constructor.
         * 
         * @param iMap
         *            map to be sorted
         */
        private MapComparator(Map iMap)
        {
            mMap = iMap;
        }

        /**
         * compare two objects.
         * 
         * @param iObj1
         *            first object
         * @param iObj2
         *            second object
         * @return int comparison result of the values mapped to both keys
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        @Override
        public int compare(Object iObj1, Object iObj2)
        {
            // Keys are ranked by their mapped values. A key that is absent or mapped to null ranks
            // below every non-null value, and the values must be comparable with each other.
            Comparable lComparable1 = (Comparable) mMap.get(iObj1);
            Comparable lComparable2 = (Comparable) mMap.get(iObj2);
            return Utils.compareTo(lComparable1, lComparable2);
        }
    }

    /**
     * returns the keys sorted by their values in reverse order.
     * 
     * @param iMap
     *            map to be sorted
     * @return Object[] sorted keys from input
     */
    public static Object[] getSortedKeys(Map iMap)
    {
        List lKeys = new ArrayList(iMap.keySet());
        MapComparator lMapComparator = new MapComparator(iMap);
        Collections.sort(lKeys, new Comparators.ReverseComparatorOrder(lMapComparator));
        return lKeys.toArray(new Object[lKeys.size()]);
    }

    /**
     * convert all elements of the Integer array to int.
     * 
     * @param iArray
     *            to be converted
     * @return an array of ints corresponding to the element of the input
     */
    public static int[] convertArray(Integer[] iArray)
    {
        int[] lBasicArray = new int[iArray.length];
        for (int i = 0; i < lBasicArray.length; i++)
            lBasicArray[i] = iArray[i].intValue();
        return lBasicArray;
    }

    /**
     * convert all elements of the Double array to double.
     * 
     * @param iArray
     *            to be converted
     * @return an array of doubles corresponding to the element of the input
     */
    public static double[] convertArray(Double[] iArray)
    {
        double[] lBasicArray = new double[iArray.length];
        for (int i = 0; i < lBasicArray.length; i++)
            lBasicArray[i] = iArray[i].doubleValue();
        return lBasicArray;
    }

    /**
     * convert all elements of the double array to Double.
     * 
     * @param iBasicArray
     *            to be converted
     * @return an array of Double corresponding to the element of the input
     */
    public static Double[] convertArray(double[] iBasicArray)
    {

        Double[] lArray = new Double[iBasicArray.length];
        for (int i = 0; i < lArray.length; i++)
            lArray[i] = new Double(iBasicArray[i]);
        return lArray;
    }

    /**
     * returns the list of common elements between the two input lists.
     * 
     * @param iList1
     *            first list
     * @param iList2
     *            second list
     * @return list of common elements as List
     */
    public static List intersection(List iList1, List iList2)
    {
        List lResult = new ArrayList();
        Iterator lIterator = iList2.iterator();
        while (lIterator.hasNext())
        {
            Object lObj = lIterator.next();
            // Result order and duplicates follow iList2. Example: iList1 [a] and iList2 [a, a]
            // give [a, a].
            if (iList1.contains(lObj)) lResult.add(lObj);
        }
        return lResult;
    }

    /**
     * sleep an amount of time (in milli seconds).
     * 
     * @param iMilliSeconds
     *            time to sleep in milli seconds
     */
    public static void sleep(long iMilliSeconds)
    {
        try
        {
            Thread.sleep(iMilliSeconds);
        }
        catch (InterruptedException lExc)
        {
            Log.error(lExc);
            // Restores the interrupt flag cleared by sleep, so callers can still see the
            // interruption. The sleep may end early.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * read file.
     * 
     * @param iPath
     *            path de file to read
     * @return file content
     */
    public static String readFile(String iPath)
    {
        StringBuilder lString = new StringBuilder();

        // Decoded with the platform default charset, since no charset is given to the reader.
        try (BufferedReader lBr = new BufferedReader(new InputStreamReader(new FileInputStream(iPath))))
        {
            String lLigne;
            while ((lLigne = lBr.readLine()) != null)
            {
                lString.append(lLigne);
                // Line ends are normalised to "\n", and a final "\n" is added even when the file
                // had none. Any error gives null, and an empty file gives "".
                lString.append("\n");
            }
        }
        catch (Exception lExc)
        {
            Log.error(lExc);
            return null;
        }
        return lString.toString();
    }

    /**
     * extract double value from toString of object and format.
     * 
     * @param iFormat
     *            format to apply
     * @param iObject
     *            to be formated
     * @return formated double value
     */
    public static double getDoubleFromValue(Format iFormat, Object iObject)
    {
        double lValue = 0.0;
        // Null input gives 0.0, and so does text that cannot be parsed.
        if (iObject == null) return lValue;

        if (iObject instanceof Number)
        {
            lValue = ((Number) iObject).doubleValue();

            // NaN and infinities are skipped because the BigDecimal constructor rejects them.
            if (iFormat instanceof NumberFormat && !Double.isNaN(lValue) && !Double.isInfinite(lValue))
            {
                // round value to format fraction digits.
                NumberFormat lFormat = (NumberFormat) iFormat;
                int lMax = lFormat.getMaximumFractionDigits();

                // With 0 fraction digits a Percent keeps 2 decimals. Example: 0.12345 becomes
                // 0.12.
                if (iObject instanceof Percent)
                    lMax = lMax + 2; // percent is multiplied by 100

                // Built from the exact binary value of the double, so 1.235, stored just below
                // that value, rounds to 1.23 at 2 digits. The exact value 0.125 rounds to 0.13.
                BigDecimal lBigDecimal = new BigDecimal(lValue);
                lBigDecimal = lBigDecimal.setScale(lMax, BigDecimal.ROUND_HALF_UP);
                lValue = lBigDecimal.doubleValue();
            }
        }
        else
            try
            {
                // Other objects are parsed from toString. Example: "3.5" gives 3.5.
                lValue = Double.parseDouble(String.valueOf(iObject));
            }

            catch (NumberFormatException lExce)
            {
                return 0;
            }
        return lValue;
    }

    /**
     * concatenates many arrays.
     * 
     * @param iClass
     *            class of elements (String.class)
     * @param iArrays
     *            arrays to concatenate
     * @param <T>
     *            generic param for Arrays (i.e. String)
     * @return the concatenated array
     */
    public static <T> T[] arrayConcat(Class<T> iClass, T[]... iArrays)
    {
        int lTotalSize = 0;
        for (T[] lArray : iArrays)
        {
            // A null array among the arguments throws NullPointerException. Example: arrays of
            // length 2 and 3 give a result of length 5.
            lTotalSize += lArray.length;
        }
        T[] lRes = (T[]) Array.newInstance(iClass, lTotalSize);
        int lOffset = 0;
        for (T[] lArray : iArrays)
        {
            // iClass must accept every element, or arraycopy throws ArrayStoreException.
            System.arraycopy(lArray, 0, lRes, lOffset, lArray.length);
            lOffset += lArray.length;
        }
        return lRes;
    }
    /**
     * check if array is null or has no elements.
     * @param iObject to be tested
     * @return true if array is null or empty
     */
    public static boolean isEmptyArray(Object[] iObject)
    {
        return ((iObject == null) || (iObject.length == 0));
    }
}
