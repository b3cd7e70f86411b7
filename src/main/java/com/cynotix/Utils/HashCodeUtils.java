package com.cynotix.Utils;

import java.lang.reflect.Array;

/**
 * Generates a hash code.
 * Description of the algorithm
 * <p>
 * Step 1. Initialize the result seed.
 * Choose a nonzero constant result seed, such as:
 * <pre>
 * int result = 17;
 * </pre>
 * Step 2. For each relevant field: handle it according to its type:
 * <ul>
 * <li>boolean: calculate 1 for true and 0 for false:
 * <pre>
 * result = 37 * result + (f ? 1 : 0);
 * </pre>
 * </li>
 * <li>byte | char | short | int : cast your value back to the next smaller integral type (int for all those types):
 * <pre>
 * result = 37 * result + f;
 * </pre>
 * </li>
 * <li>long: fold the high and low halves into an int:
 * <pre>
 * result = 37 * result + (int) (f ^ (f &gt;&gt;&gt; 32));
 * </pre>
 * </li>
 * <li>float: calculate an int which represents the value of the float
 * <pre>
 * result = 37 * result + Float.floatToIntBits(f);
 * </pre>
 * </li>
 * <li>double: apply the <code>long</code> method to the <code>doubleToLongBits()</code> of the double
 * <pre>
 * long l = Double.doubleToLongBits(f);
 * result = 37 * result + (int) (l ^ (l &gt;&gt;&gt; 32));
 * </pre>
 * </li>
 * <li>Object: if the field is an object, either apply the algorithm on its field, or call its own hashcode function:
 * <pre>
 * result = 37 * result + f.hashCode();//or call hashcode(result,f);
 * </pre>
 * <br> For array: Call this method once for every element of the array: that's why this method is made to
 * <pre>
 * for (int i = 0 ; i < array.length ; i++) hashcode(result,array[i])
 * </pre>
 * </li>
 * </ul>
 * Step3. Return the result.
 * Once the hashcode is calculated, return it as the results of this object's <code>hashcode()</code>
 * 
 */
public final class HashCodeUtils {

  private HashCodeUtils(){}
  
  /**
   * The default value to initiate an hashcode computation.
   */
  public static final int SEED = 23;

  private static final int ODD_PRIME_NUMBER = 37;

  /**
   * Returns a hashcode for {@code boolean f} parameter:
   * <pre>
   * HashCodeUtils.hash(aSeed, f);
   * </pre>
   * 
   * @param aSeed an initial prime number
   * @param f a boolean
   *  
   * @return a code fitting the value of the parameter
   * @see #hashCode() 
   */
  public static int hash(int aSeed, boolean f) {
    return firstTerm(aSeed) + (f ? 1 : 0);
  }

  /**
   * Returns a hashcode for {@code char f} parameter:
   * <pre>
   * HashCodeUtils.hash(aSeed, f);
   * </pre>
   * 
   * @param aSeed an initial prime number
   * @param f a character
   *  
   * @return a code fitting the value of the parameter
   * @see #hashCode() 
   */
  public static int hash(int aSeed, char f) {
    return firstTerm(aSeed) + f;
  }

  /**
   * Returns a hashcode for {@code int f} parameter, or to all primitive data types casted back to int:
   * <ul>
   * <li>byte</li>
   * <li>char</li>
   * <li>short</li>
   * <li>int</li>
   * </ul>
   * @param aSeed an initial prime number
   * @param f an integer
   *  
   * @return a code fitting the value of the parameter
   * @see #hashCode() 
   */
  public static int hash(int aSeed, int f) {
    return firstTerm(aSeed) + f;
  }

  /**
   * Returns a hashcode for {@code long f} parameter:
   * <pre>
   * HashCodeUtils.hash(aSeed, f);
   * </pre>
   * The high and low halves of the value are folded together with a xor.
   * @param aSeed an initial prime number
   * @param f a long
   *  
   * @return a code fitting the value of the parameter
   * @see #hashCode() 
   */
  public static int hash(int aSeed, long f) {
    return firstTerm(aSeed) + (int)(f ^ (f >>> 32));
  }

  /**
   * Returns a hashcode for {@code float f} parameter: calculate an int which represents the value of the float with
   * this function:
   * <pre>
   * HashCodeUtils.hash(aSeed, Float.floatToIntBits(f));
   * </pre>
   * @param aSeed an initial prime number
   * @param f a float
   *  
   * @return a code fitting the value of the parameter
   * @see #hashCode() 
   */
  public static int hash(int aSeed, float f) {
    return hash(aSeed, Float.floatToIntBits(f));
  }

  /**
   * Returns a hashcode for {@code double f} parameter: apply the <code>long</code> method to the 
   * <code>doubleToLongBits()</code> of the double: here is the algorithm
   * <pre>
   * HashCodeUtils.hash(aSeed, Double.doubleToLongBits(f));
   * </pre>
   * @param aSeed an initial prime number
   * @param f a double
   *  
   * @return a code fitting the value of the parameter
   * @see #hashCode() 
   */
  public static int hash(int aSeed, double f) {
    return hash(aSeed, Double.doubleToLongBits(f));
  }

  /**
   * Returns a hashcode for {@code Object isObject} parameter: if the object is not an array, then call the
   * <code>isObject.hashCode()</code> and add its value to the first term.
   * <p>
   * On the other hand, if the object is an array, you must iterate through its elements and call again the method
   * this object is in. This method makes hashCode() for this object (array).
   * </p>
   * @param aSeed a Seed to give to the function
   * @param isObject : the object you want to get the hashCode given the seed
   *
   * @return a code fitting the value of the parameter
   *
   * @see #hashCode()
   */
  public static int hash(int aSeed, Object isObject) {
    int result = aSeed;
    if (isObject == null) {
      result = hash(result, 0);
    } else if( ! isArray(isObject) ) {
      result = hash(result, isObject.hashCode());
    } else {
      for (int idx = 0, length = Array.getLength(isObject); idx < length; ++idx) {
        Object item = Array.get(isObject, idx);
        result = hash(result, item); // recursive call!
      }
    }
    return result;
  }

  /** 
   * The first term of every hashcode operation: the current hashcode multiplied by an odd prime number.
   * @param aSeed the seed of the object
   * @return the first term of the algorithm
   */
  private static int firstTerm( int aSeed ){
    return ODD_PRIME_NUMBER * aSeed;
  }

  private static boolean isArray(Object isObject) {
    return isObject.getClass().isArray();
  }
}
