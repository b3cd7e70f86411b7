package com.cynotix.Utils;

import java.util.StringTokenizer;

/**
 * <p/>
 * Class to manage version of products.
 * <br/>
 * The version is constituated by up to 3 numbers, separated by a dot.<br/>
 * it is posible to have a string attached to the last number.<br/>
 * examples :<br/>
 * 1.0.0<br/>
 * 1.0.0b<br/>
 * 1.3
 * <br/>
 * The class will directly compare the numbers. If all numbers are equals :
 * - a version without attached string is lower than a version with one.
 * - two versions with attached strings are equal.
 */
public class Version implements Comparable {

    /**
     * Major version number.
     */
    private int mMajor = 0;
    /**
     * Middle version number.
     */
    private int mMinor = 0;
    /**
     * Minor version number.
     */
    private int mPatch = 0;
    /**
     * Version string qualifier.
     */
    private String mQualifier = null;

    /**
     * '.' in the version string.
     */
    private static final String SEPARATOR = ".";

    /**
     * Constructor for Version.
     * @param iVersionString String
     */
    public Version(String iVersionString) {

        // Delimiters are returned as tokens, so dots come back separately from the numbers.
        // Missing parts stay 0, so "1.3" equals "1.3.0", and an empty string gives 0.0.0.
        StringTokenizer lTkzr = new StringTokenizer(iVersionString, SEPARATOR, true);

        // read first number
        if (lTkzr.hasMoreTokens()) {
            // The first number takes no qualifier. "1b" throws NumberFormatException.
            mMajor = Integer.parseInt(lTkzr.nextToken());
        }

        // read first dot
        if (lTkzr.hasMoreTokens()) {
            String lSep = lTkzr.nextToken();
            if (!lSep.equals(SEPARATOR)) throw new IllegalArgumentException(lSep);
        }

        // read second number
        if (lTkzr.hasMoreTokens()) {
            String lMinor = lTkzr.nextToken();
            // Keeps the leading digits and moves the rest into the qualifier. Example: "3b" gives
            // minor 3 and qualifier "b". A token with no leading digit throws.
            mMinor = Integer.parseInt(lMinor.replaceFirst("\\D.*", ""));
            if (!lMinor.matches("\\d*")) mQualifier = lMinor.replaceFirst("^\\d*", "");
        }

        // read second dot
        if (lTkzr.hasMoreTokens()) {
            String lSep = lTkzr.nextToken();
            if (!lSep.equals(SEPARATOR)) throw new IllegalArgumentException(lSep);
        }

        // read third number
        if (lTkzr.hasMoreTokens()) {
            String lPatch = lTkzr.nextToken();
            int i;
            // Counts the leading digits. Example: "0rc1" gives patch 0 and qualifier "rc1". Tokens
            // after the third number are ignored.
            for (i = 0; (i < lPatch.length()) && (lPatch.charAt(i) >= '0') && (lPatch.charAt(i) <= '9'); i++) ;
            mPatch = Integer.parseInt(lPatch.substring(0, i));
            // A qualifier on the patch replaces one read from the minor number.
            if (i + 1 <= lPatch.length())
                mQualifier = lPatch.substring(i);
        }

    }

    /**
     * Compare two Version.
     * @param iOther Object
     * @return int
     */
    public int compareTo(Object iOther) {
        Version lOther = (Version) iOther;
        int lDiff;

        // Only the sign of the result matters. Example: 1.2 against 1.5 gives -3.
        lDiff = mMajor - lOther.mMajor;
        if (lDiff != 0) return lDiff;

        lDiff = mMinor - lOther.mMinor;
        if (lDiff != 0) return lDiff;

        lDiff = mPatch - lOther.mPatch;
        if (lDiff != 0) return lDiff;

        // Example: 1.0.0 sorts before 1.0.0b, while 1.0.0a and 1.0.0b compare equal.
        if (mQualifier == null) {
            if (lOther.mQualifier != null) return -1;
            else return 0;
        }
        else if (lOther.mQualifier == null) return +1;
        return 0;
    }

}
