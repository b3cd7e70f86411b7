package com.cynotix.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Edit distance from a reference string fixed at construction, ignoring case; smaller means more
 * alike.
 */
public class LevenshteinDistance implements Distance {
    private String mString = null;

    public LevenshteinDistance(String iString) {
        mString = iString;
    }

    static private final class Pair implements Comparable<Object> {
        private int mDistance;
        private String mString;

        @Override
        public int compareTo(Object iObject) {
            int lDist = (((Pair) iObject).mDistance);
            // Distances are never negative, so this subtraction cannot overflow; a smaller
            // distance sorts first.
            return mDistance - lDist;
        }
    }

    public static int minimum(int iInt1, int iInt2, int iInt3) {
        int lResult = iInt1;
        if (iInt2 < lResult) {
            lResult = iInt2;
        }
        if (iInt3 < lResult) {
            lResult = iInt3;
        }
        return lResult;
    }

    // Compute Levenshtein distance
    public static int distance(String iString1, String iString2) {
        // lowercase
        String lString1 = iString1.toLowerCase();
        // Lowercasing both inputs makes the result ignore case, so "Abc" against "aBC" gives 0.
        String lString2 = iString2.toLowerCase();

        int lLength1 = lString1.length();
        int lLength2 = lString2.length();

        // trivial case
        if (lLength1 == 0) {
            return lLength2;
        }
        if (lLength2 == 0) {
            return lLength1;
        }

        // grid for computing levenshtein algo (dynamic programming)
        int lMatrix[][] = new int[lLength1 + 1][lLength2 + 1];

        // init left column
        for (int i = 0; i <= lLength1; i++) {
            // Cell [i][j] holds the distance between the first i chars of one string and the first
            // j of the other; column 0 costs i deletions.
            lMatrix[i][0] = i;
        }

        // init top line
        for (int j = 0; j <= lLength2; j++) {
            lMatrix[0][j] = j;
        }

        // we fill the table
        for (int i = 1; i <= lLength1; i++) {
            char ith_character = lString1.charAt(i - 1);

            // cost to swap
            int lSubstitutionCost;
            for (int j = 1; j <= lLength2; j++) {
                char jth_character = lString2.charAt(j - 1);

                if (ith_character == jth_character) {
                    // if same letters in both String (same case), no cost to substitute the letter (the
                    // lower diagonaly cell value directly)
                    lSubstitutionCost = 0;
                } else {
                    // need substitution
                    lSubstitutionCost = 1;
                }

                // Each cell needs only the cell above, the cell to its left and the diagonal,
                // which is why rows are filled in order. Example: "kitten" against "sitting" ends
                // at 3.
                lMatrix[i][j] = minimum(1 + lMatrix[i - 1][j],
                    // deletion
                    1 + lMatrix[i][j - 1],
                    // insertion
                    lSubstitutionCost + lMatrix[i - 1][j - 1]); // default is substitution
            }
        }

        return lMatrix[lLength1][lLength2];
    }

    // Sort a table of string given another in term of max ressemblance
    public static String[] sort(String[] oStrings, String iReference) {
        List<Pair> lVect = new ArrayList<Pair>(oStrings.length);

        for (int i = 0; i < oStrings.length; i++) {
            // first we compute the distance of each string to the reference
            Pair lPair = new Pair();
            lPair.mDistance = distance(iReference, oStrings[i]);
            lPair.mString = oStrings[i];
            lVect.add(lPair);
        }

        // Collections.sort is stable, so strings at equal distance keep their input order.
        Collections.sort(lVect);
        // then put back into the array
        for (int i = 0; i < oStrings.length; i++) {
            // The input array is overwritten in place and also returned.
            oStrings[i] = lVect.get(i).mString;
        }
        lVect.clear();
        lVect = null;
        return oStrings;
    }

    @Override
    public int distance(Object iObj1) {
        // A non-String argument throws ClassCastException.
        return distance(mString, (String) iObj1);
    }

    @Override
    public boolean isNatural() {
        return true;
    }
}
