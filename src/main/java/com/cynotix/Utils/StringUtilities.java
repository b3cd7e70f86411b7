package com.cynotix.Utils;

import com.cynotix.Log.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilities for Strings.
 */
public final class StringUtilities {

    /**
     * system specific line separator
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * avoid instantiation
     */
    private StringUtilities() {
        // not instantiable
    }

    /**
     * Splits a string into its separated elements and returns each element in a
     * separated cell of an array. This method will return an array of length 1 if iString
     * does not contains the seprator.
     *
     * @param iString the string to split
     * @param iSeparator a separator
     *
     * @return an array of String containing each element out of the input
     * string
     */
    public static String[] split(String iString, char iSeparator) {
        if (iString == null) {
            return null;
        }

        // Every separator is a field boundary, and empty fields are kept: "a,,b," split on ','
        // gives ["a", "", "b", ""], and "" gives [""]. The separator is matched literally.
        int lCount = 0;

        int lStringLength = iString.length();

        char[] lString = new char[lStringLength];

        iString.getChars(0, lStringLength, lString, 0);

        int i;

        for (i = 0; i < lStringLength; i++) {
            if (lString[i] == iSeparator) {
                lCount++;
            }
        }

        // One more field than separators, so the final substring below always has a slot.
        lCount++;


        String[] lResult = new String[lCount];

        int lStart = 0;

        int lWord = 0;

        for (i = 0; i < lStringLength; i++) {
            if (lString[i] == iSeparator) {
                lResult[lWord] = iString.substring(lStart, i);
                lWord++;
                lStart = i + 1;
            }
        }

        // The text after the last separator is the final field, empty when the string ends with a
        // separator.
        lResult[lWord] = iString.substring(lStart);

        return lResult;
    }

    private static enum eState {

        Normal, Escaped
    }

    /**
     * Splits a string along a separator, taking the escape character '\' into
     * account. White characters are left untouched.
     *
     * The escape character may only be followed by '\', '\t', '\n' or '\r'.
     * An escaped separator is kept in the field without its escape character,
     * the other escape sequences are kept as they are. Any other escaped
     * character, or a trailing escape character, is rejected.
     *
     * @param iString a string to split
     * @param iSeparator the separator
     *
     * @return an array of String containing each element out of the input
     * string
     */
    public static String[] splitEscape(String iString, char iSeparator) {
        if (iString == null) {
            return null;
        }

        // Gives what the loop would give for an empty string: one empty field.
        if (iString.equals("")) {
            return new String[]{""};
        }

        int lStringLength = iString.length();

        char[] lString = new char[lStringLength];

        iString.getChars(0, lStringLength, lString, 0);

        List<String> lResult = new ArrayList<String>();


        // Escaped means the previous character was a backslash not yet consumed.
        eState lCurrentState = eState.Normal;

        StringBuilder lBuilder = new StringBuilder();

        for (int i = 0; i < lStringLength; i++) {
            char lCurrentChar = lString[i];

            switch (lCurrentState) {
            case Normal:
                switch (lCurrentChar) {
                case '\\':
                    lCurrentState = eState.Escaped;
                    break;

                default:
                    if (lCurrentChar == iSeparator) {
                        lResult.add(lBuilder.toString());
                        lBuilder.delete(0, lBuilder.length());
                    } else {
                        lBuilder.append(lCurrentChar);
                    }
                    break;
                }
                break;
            case Escaped:
                // Only the actual characters backslash, newline, carriage return and tab may
                // follow a backslash. A backslash followed by the letter n is rejected.
                switch (lCurrentChar) {
                case '\\':
                case '\n':
                case '\r':
                case '\t':
                    // An escaped separator loses its backslash and stays inside the field instead
                    // of closing it. This can only happen when the separator is one of these four
                    // characters. Other escapes keep the backslash. With separator '\t', backslash
                    // then tab puts a tab in the field.
                    if (iSeparator != lCurrentChar) {
                        lBuilder.append('\\');
                    }
                    lBuilder.append(lCurrentChar);
                    lCurrentState = eState.Normal;
                    break;
                default:
                    throw new IllegalArgumentException("Malformed input string. expect: \\r, \\n, \\t or \\  got: "
                            + lCurrentChar);
                }

                break;
            }
        }

        // Ending in Escaped means a lone trailing backslash, which is rejected. The last field is
        // added only in Normal.
        switch (lCurrentState) {
        case Normal:
            lResult.add(lBuilder.toString());
            return lResult.toArray(new String[lResult.size()]);

        default:
            throw new IllegalArgumentException("Malformed input string");
        }
    }

    /**
     * Capitalizes the first letter of the input string and lowercases the rest
     *
     * @param iString the input string to capitalize. Input string is unchanged
     *
     * @return the fist letter of iString capitalized. If input string is empty
     * or null, then the result is the same as the input
     */
    public static String capitalize(String iString) {
        if (isEmptyString(iString)) {
            return iString;
        }

        // toLowerCase uses the default locale, so the result can differ between locales. "hELLO"
        // gives "Hello". Only index 0 is uppercased, so later words stay lowercase.
        char[] lChars = iString.toLowerCase().toCharArray();
        lChars[0] = Character.toUpperCase(lChars[0]);

        return String.valueOf(lChars);
    }

    /**
     * Splits a string into its separated elements and returns each element in a
     * separated cell of an array. This method will return an array of length 1 if iString
     * does not contains the seprator.
     *
     * @param iString the string to split
     * @param iSeparator a separator
     * @param iQuoteChar an optional quote char. If quote is present, then a
     * string value will be in quote.
     *
     * @return an array of String containing each element out of the input
     * string
     */
    public static String[] splitWithQuotes(String iString, char iSeparator, char iQuoteChar) {
        return splitWithQuotes(iString, iSeparator, iQuoteChar, false);
    }

    /**
     * Splits a string into its separated elements and returns each element in a
     * separated cell of an array. This method will return an array of length 1 if iString
     * does not contains the seprator.
     *
     * @param iString the string to split
     * @param iSeparator a separator
     * @param iQuoteChar an optional quote char. If quote is present, then a
     * string value will be in quote.
     * @param iKeepQuotes whether finale values should keep eventual quotes
     *
     * @return an array of String containing each element out of the input
     * string
     */
    public static String[] splitWithQuotes(String iString, char iSeparator, char iQuoteChar, boolean iKeepQuotes) {
        if (iString == null) {
            return null;
        }
        // we only check for the quote char when we are at the beginning of a
        // new string ie, after either a quote char, or the iString
        // first char or after the last char of a new word


        int lStringLength = iString.length();

        char[] lString = new char[lStringLength];

        iString.getChars(0, lStringLength, lString, 0);

        ArrayList<String> lWords = new ArrayList<String>();
        boolean lIsInQuote = false;

        boolean lWasInQuote = false;

        // With ',' and '"', a,"b,c",d gives ["a", "b,c", "d"]. With iKeepQuotes true it gives
        // ["a", "\"b,c\"", "d"].
        int i = 0;
        while (i < lStringLength) {
            // A quote is recognised only as the first character of a field. A quote later in a
            // field is ordinary text.
            if (lString[i] == iQuoteChar) {
                i++;
                lIsInQuote = true;
                lWasInQuote = true;
            }


            int lStartOfWord = i;
            int lEndOfWord = i;

            while (i < lStringLength) {
                // Inside a quoted field the separator is ordinary text. A quote closes the field
                // only when a separator or the end of the string follows it; any other quote stays
                // in the value.
                if (!lIsInQuote) {
                    // simple case
                    if (lString[i] == iSeparator) {
                        // we have found a spearator
                        lEndOfWord = i;
                        i++;
                        break;
                    } else {
                        i++;
                        lEndOfWord = i;
                    }
                } else {
                    // here we we try to find a closing quote.
                    // first case is when the closing quote is an ending quote
                    // or when the ending quote is not directly follow by a
                    // seperator, then we an unescaped quote for
                    // the value. this might be a little loose, since it will
                    // allow quotes in a value without escaping them.
                    if (lString[i] == iQuoteChar && (i + 1 >= lStringLength
                            || (i + 1 < lStringLength && lString[i + 1] == iSeparator))) {
                        lEndOfWord = i;
                        i++;
                        lIsInQuote = false;
                        // we are at the end of a quoted value, so the next
                        // caracter should be a separator if
                        // there is string remaining
                        if ((i < lStringLength) && (lString[i] == iSeparator)) {
                            // all is good, carry on
                            i++;
                        }
                        // Any separator after the closing quote was consumed above, so the next
                        // pass starts at the next field.
                        break;
                    } else {
                        i++;
                        lEndOfWord = i;
                    }
                }
            }

            String lWord = iString.substring(lStartOfWord, lEndOfWord);

            // The stripped quotes are put back around the value only when the caller asked to keep
            // them.
            if (lWasInQuote && iKeepQuotes) {
                lWords.add(iQuoteChar + lWord + iQuoteChar);
                lWasInQuote = false;
            } else {
                lWords.add(lWord);
            }
        }

        // The loop never emits a field after a final separator, so one empty field is added for
        // it: "a," gives ["a", ""]. An empty input yields [""].
        if (lWords.size() == 0 || (lStringLength >= 1 && lString[lStringLength - 1] == iSeparator)) {
            // the last string was a separator, so there is in fact and empty
            // str.
            lWords.add("");
        }

        return lWords.toArray(new String[lWords.size()]);
    }

    /**
     * Joins an array of string into one string, using the given string separator
     *
     * @param iFields the array of strings
     * @param iSeparator a non-null string separator to use. If a null is given,
     * "null" is used instead.
     *
     * @return a string
     */
    public static String join(String[] iFields, String iSeparator) {
        // iFields must be non-null. A null field adds nothing, but its separator is still written:
        // {"a", null, "b"} with "," gives "a,,b".
        StringBuffer lResult = new StringBuffer();

        for (int i = 0; i < iFields.length; i++) {
            if (i > 0) {
                lResult.append(iSeparator);
            }
            if (iFields[i] != null) {
                lResult.append(iFields[i]);
            }
        }

        return lResult.toString();
    }

    /**
     * Joins an array of string into one string, using the given string separator.
     * Fields containing the separator or the quote are surrounded by quotes.
     *
     * @param iFields the array of strings to join
     * @param iSeparator a non null separator string
     * @param iQuote the quote character
     *
     * @return the fields, aggregated into one string
     */
    public static String joinWithQuote(String[] iFields, String iSeparator, char iQuote) {
        StringBuffer lResult = new StringBuffer();

        for (int i = 0; i < iFields.length; i++) {
            if (i > 0) {
                lResult.append(iSeparator);
            }
            if (iFields[i] != null) {
                // A field is quoted when it contains the separator string or the quote character.
                // A quote inside is written as it is. {"a", "b,c"} with "," and '"' gives a,"b,c".
                if (iFields[i].indexOf(iSeparator) >= 0 || iFields[i].indexOf(iQuote) >= 0) {
                    lResult.append(iQuote).append(iFields[i]).append(iQuote);
                } else {
                    lResult.append(iFields[i]);
                }
            }
        }

        return lResult.toString();
    }

    /**
     * Joins an array of string into one string, using the given separator
     *
     * @param iFields the array of strings
     * @param iSeparator a separator
     *
     * @return a string
     */
    public static String join(String[] iFields, char iSeparator) {
        StringBuffer lResult = new StringBuffer();

        for (int i = 0; i < iFields.length; i++) {
            if (i > 0) {
                lResult.append(iSeparator);
            }
            if (iFields[i] != null) {
                lResult.append(iFields[i]);
            }
        }

        return lResult.toString();
    }

    /**
     * Retrieve value of "xxx" when specified as: -myKey xxx -myKey "xxx xx"
     *
     * @param iArray the array of String with arguments and their value
     * @param iKey the key used. This returns the String that follows
     *
     * @return the value of iKey
     */
    public static String getArgument(String[] iArray, String iKey) {
        // The last element is never tested as a key, since no value follows it. Keys match
        // ignoring case, and elements must be non-null. {"-in", "x"} with "-IN" gives "x".
        for (int i = 0; i < (iArray.length - 1); i++) {
            if (iArray[i].equalsIgnoreCase(iKey)) {
                return iArray[i + 1];
            }
        }
        return null;
    }

    /**
     * Add one line of two strings at end of a two dimensionnal array of strings
     *
     * @param iArray the two dimension array of strings
     * @param iString1 first element of the added line
     * @param iString2 second element of the added line
     *
     * @return a new array with one line more
     */
    public static String[][] addInTwoDimArray(String[][] iArray, String iString1, String iString2) {

        String[][] lNewArray = new String[iArray.length + 1][2];
        // System.arraycopy copies row references, so the first rows of the result are the same
        // arrays as in iArray. The freshly allocated rows they replace are discarded. Only the new
        // last row is a new two-element array.
        System.arraycopy(iArray, 0, lNewArray, 0, iArray.length);

        lNewArray[lNewArray.length - 1][0] = iString1;
        lNewArray[lNewArray.length - 1][1] = iString2;

        return lNewArray;
    }

    /**
     * Read the entire content of a file and return it as a String
     *
     * @param iFilename the file to be read
     * @return the file content
     * @throws IOException get thrown if any error occurs while reading the file
     */
    public static String readFileAsString(String iFilename) throws IOException {
        StringBuffer lBuffer = new StringBuffer();

        BufferedReader lReader = null;

        String lLine = null;
        try {
            // InputStreamReader without a charset decodes with the platform default. readLine
            // strips \n, \r or \r\n, and each line gets a single "\n" back. A last line without a
            // terminator gains one, and an empty file gives "".
            lReader = new BufferedReader(new InputStreamReader(new FileInputStream(iFilename)));
            while ((lLine = lReader.readLine()) != null) {
                lBuffer.append(lLine).append("\n");
            }
            return lBuffer.toString();
        } finally {
            if (lReader != null) {
                // Closing the outer reader also closes the file stream, on success and on failure
                // alike.
                lReader.close();
            }
        }
    }

    /**
     * Split a message into sub-line where each line is as close as possible of
     * desired maximum lenght. Only cut points within allowed cut char list
     * (iAllowedCutChars) are acceptable to make the cut. If not such a point is
     * found in iMaximumLength, then the line is cut at iMaximumLength.
     *
     * @param iMsg the msg to split
     * @param iMaximumLength the list maximum length
     * @param iAllowedCutChars the list of allowed char for a cut
     * @return msg split to reprect maximum line length.
     */
    private static String splitLongMessage(String iMsg, int iMaximumLength, String iAllowedCutChars, String iNewLineStr,
            boolean iForceCut) {
        StringBuffer lResult = new StringBuffer();
        // String.split treats iNewLineStr as a regular expression and drops trailing empty
        // strings, so separators at the end of iMsg are not reproduced. Existing breaks are kept,
        // and only each line between them is wrapped.
        String[] lLines = iMsg.split(iNewLineStr);
        for (int i = 0; i < lLines.length; i++) {
            if (i > 0) {
                lResult.append(iNewLineStr);
            }
            lResult.append(splitLongLine(lLines[i], iMaximumLength, iAllowedCutChars, iNewLineStr, iForceCut));
        }
        return lResult.toString();
    }

    /**
     * Split a message into sub-line where each line is as close as possible of
     * desired maximum lenght. Only cut points within allowed cut char list
     * (iAllowedCutChars) are acceptable to make the cut. If not such a point is
     * found in iMaximumLength, then the line is cut at iMaximumLength.
     *
     * @param iMsg the msg to split
     * @param iMaximumLength the list maximum length
     * @param iAllowedCutChars the list of allowed char for a cut
     * @return msg split to reprect maximum line length.
     */
    public static String splitLongMessage(String iMsg, int iMaximumLength, String iAllowedCutChars, boolean iForceCut) {
        return splitLongMessage(iMsg, iMaximumLength, iAllowedCutChars, "\n", iForceCut);
    }

    /**
     * Split a message into sub-line where each line is as close as possible of
     * desired maximum lenght. Only cut points within allowed cut char list
     * (iAllowedCutChars) are acceptable to make the cut. If not such a point is
     * found in iMaximumLength, then the line is cut at iMaximumLength.
     *
     * @param iMsg the msg to split
     * @param iMaximumLength the list maximum length
     * @param iAllowedCutChars the list of allowed char for a cut
     * @return msg split to reprect maximum line length.
     */
    public static String splitHTMLLongMessage(String iMsg, int iMaximumLength, String iAllowedCutChars,
            boolean iForceCut) {
        // Only the exact text "<BR>", in this case, separates lines.
        return splitLongMessage(iMsg, iMaximumLength, iAllowedCutChars, "<BR>", iForceCut);
    }

    /**
     * Split one line into sub-line as close as possible of a desired maximum
     * lenght. Only cut points within allowed cut char list (iAllowedCutChars)
     * are acceptable to make the cut. If not such a point is found in
     * iMaximumLength, then the line is cut at iMaximumLength.
     *
     * @param iLine the line to split
     * @param iMaximumLength the list maximum length
     * @param iAllowedCutChars the list of allowed char for a cut
     * @return msg split to reprect maximum line length.
     */
    private static String splitLongLine(String iLine, int iMaximumLength, String iAllowedCutChars, String iNewLineStr,
            boolean iForceCut) {
        // A line exactly iMaximumLength long still goes through the loop, where it may be cut.
        if (iLine.length() < iMaximumLength) {
            return iLine;
        }
        StringBuffer lResult = new StringBuffer();
        String lLine = iLine;

        boolean lLineReturn = false;
        // iMaximumLength must be positive. With 0 every piece would be empty and this loop would
        // never end. With limit 10 and cut chars " ", "aaaa bbbb cccc" gives "aaaa bbbb", a
        // separator, then " cccc". No separator follows the last piece.
        while (lLine.length() > 0) {
            if (lLineReturn) {
                lResult.append(iNewLineStr);
            }
            // A separator goes before the next piece only if this cut was at an allowed character
            // or iForceCut is set. Otherwise the piece cut at iMaximumLength is glued straight to
            // the rest, and that stretch stays unbroken.
            int lCutPoint = findCutPoint(lLine, iMaximumLength, iAllowedCutChars);
            lLineReturn = ((lCutPoint != -1 || iForceCut));
            if (lCutPoint == -1) {
                lCutPoint = iMaximumLength;
            }
            String lSubstract = lLine.substring(0, lCutPoint);
            lResult.append(lSubstract);
            lLine = lLine.substring(lCutPoint);
        }
        return lResult.toString();
    }

    /**
     * Find a cut point meeting criteria. If none cut point is found, than -1 is
     * returned. Lookup is done from right to left. If the string is small
     * enough (less than iMaximumLength), its length is returned.
     *
     * @param iString the string to lookup
     * @param iMaximumLength also the maximum allowed index where cuts can be
     * issued
     * @param iAllowedCutChars the list of allowed char for a cut
     *
     * @return index of the cut point in the string
     */
    private static int findCutPoint(String iString, int iMaximumLength, String iAllowedCutChars) {
        // A remainder that fits is taken whole, which ends the caller's loop.
        if (iString.length() < iMaximumLength) {
            return iString.length();
        }
        // Index 0 is never a cut point, because cutting there would leave an empty piece and the
        // caller would not advance. The returned index ends the current piece, so the cut
        // character opens the next one.
        for (int i = (iMaximumLength - 1); i > 0; i--) {
            if (iAllowedCutChars.indexOf(iString.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * check whether a string is filled
     *
     * @param iString this function return whether the string is filled tested
     * string is not modified
     * @return true if the string contains data
     */
    public static boolean isNotEmptyString(String iString) {
        return (iString != null && iString.length() > 0);
    }

    /**
     * check whether the String is empty
     *
     * @param iString this function return whether the String is empty tested
     * String is not modified
     * @return true if the String contains no data or is null
     */
    public static boolean isEmptyString(String iString) {
        return (iString == null || iString.length() <= 0);
    }

    /**
     * check whether the string is present in the array, case insensitive
     *
     * @param iArray the array of strings
     * @param iString the string to find in the array
     *
     * @return true if the string is present in the array
     */
    public static boolean isInArrayIgnoreCase(String[] iArray, String iString) {
        if (iString == null || iArray == null) {
            return false;
        }
        for (int i = 0; i < iArray.length; i++) {
            if (iArray[i] != null) {
                if (iArray[i].equalsIgnoreCase(iString)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean areEqual(String iStr1, String iStr2) {
        //if both are null, they are equal
        if (iStr1 == null && iStr2 == null) {
            return true;
        }

        //if one is null but not the other, they are not equal
        if (iStr1 == null || iStr2 == null) {
            return false;
        }

        //both are not null
        return iStr1.equals(iStr2);

    }

    private final static List<String> MAP = initMap();
    public final static String REGEXP_ESCAPE_CHAR = "$";
    private static final char SPACE_CHAR = (char) 32;
    private static final char DELETE_CHAR = (char) 127;

    private final static int MIN = 192; // DEC Char A accent grave
    private final static int MAX = 255; // DEC char y umlaut

    private static void addChar(final List<String> iList, final String iChar, final int iCount) {
        for (int i = 0; i < iCount; i++) {
            iList.add(iChar);
        }
    }

    /**
     * Entries must follow the character codes from MIN upward, one slot per code, because
     * sansAccent reads entry (code - MIN). A multi-letter entry such as "AE" still takes a single
     * slot. Adding or removing an entry shifts every later mapping.
     */
    private static List<String> initMap() {
        List<String> lResult = new ArrayList<String>();
        addChar(lResult, "A", 6);
        addChar(lResult, "AE", 1);
        addChar(lResult, "C", 1);
        addChar(lResult, "E", 4);
        addChar(lResult, "I", 4);
        addChar(lResult, "D", 1);
        addChar(lResult, "N", 1);
        addChar(lResult, "O", 5);
        addChar(lResult, "*", 1);
        addChar(lResult, "0", 1);
        addChar(lResult, "U", 4);
        addChar(lResult, "Y", 1);
        addChar(lResult, Character.toString('\u00DE'), 1);
        addChar(lResult, "B", 1);
        addChar(lResult, "a", 6);
        addChar(lResult, "ae", 1);
        addChar(lResult, "c", 1);
        addChar(lResult, "e", 4);
        addChar(lResult, "i", 4);
        addChar(lResult, "d", 1);
        addChar(lResult, "n", 1);
        addChar(lResult, "o", 5);
        addChar(lResult, "/", 1);
        addChar(lResult, "0", 1);
        addChar(lResult, "u", 4);
        addChar(lResult, "y", 1);
        addChar(lResult, Character.toString('\u00FE'), 1);
        addChar(lResult, "y", 2);
        return lResult;
    }

    /**
     * This method removes accent from a String. All accents are removed, and
     * letter is replaced with its accentless equivalent. ie
     * <ul>
     * <li>&eacute; is replaced by e</li>
     * <li>&Ouml; is replaced by O</li>
     * </ul>
     *
     * Only characters between MIN and MAX are treated.
     *
     * @param iChaine the string to convert. iChaine is not modified
     *
     * @return a String that iChaine accentless equivalent
     */
    public static String sansAccent(String iChaine) {
        // iChaine must be non-null. Only single chars from MIN to MAX are replaced. Every other
        // character is copied unchanged, accented or not.
        StringBuffer lResult = new StringBuffer(iChaine.length());
        for (int lBcl = 0; lBcl < iChaine.length(); lBcl++) {
            char lCarVal = iChaine.charAt(lBcl);
            if (isAccent(lCarVal)) {
                // The character's offset from MIN selects its replacement: code 192 reads entry 0,
                // "A", and code 233 reads entry 41, "e". A replacement can be longer than one
                // char, as "AE" is, so the result can be longer than the input.
                String lNewVal = MAP.get(lCarVal - MIN);
                lResult.append(lNewVal);
            } else {
                lResult.append(lCarVal);
            }
        }

        return lResult.toString();
    }

    /**
     * Tells if a character is an accented caracter.
     *
     * @param iChar a character
     * @return true if the character is in the accented caracters range.
     */
    public static boolean isAccent(char iChar) {
        // Every code from MIN to MAX counts, not only letters that carry a mark.
        return (iChar >= MIN && iChar <= MAX);
    }

    /**
     * Removes standard illegal characters from file/directories names (: / \ |
     * ? * < > ")
     *
     * @param oInput the name to clean
     * @return the name without illegal characters
     */
    public static String cleanFileName(String oInput) {
        // Each listed character is removed wherever it occurs, so an input made only of them
        // becomes empty.
        return oInput.replaceAll("[\\*\\\\:/\\|\\?:<>\"]", "");
    }

    /**
     * Formats a filename with an extension
     *
     * @param iFileName the filename to polish
     * @param iExtension the expected extension
     * @param iReplacePrevious if true, then an existing extension of the
     * filename is replaced by the expected one
     * @return the filename with the expected extension
     */
    public static String fixFileNameExtension(String iFileName, String iExtension, boolean iReplacePrevious) {
        // iExtension is appended as given, so it must carry its own dot: ("report", ".txt", false)
        // gives "report.txt".
        if (isEmptyString(iExtension) || (iFileName == null)) {
            return iFileName;
        }

        // Only the text after the last dot counts, so "a.tar.gz" has the extension ".gz".
        int lDotIndex = iFileName.lastIndexOf('.');

        if (lDotIndex == -1) {
            //this file has nor extension at all
            return iFileName + iExtension;

        }

        String lCurrentExtension = iFileName.substring(lDotIndex);

        // A lone trailing dot is not an extension: "report." becomes "report.txt" even when
        // iReplacePrevious is false.
        if (lCurrentExtension.length() > 1 && !iReplacePrevious) {
            //it means the file has already an extension
            //lets just return it
            return iFileName;

        }

        // With iReplacePrevious true, "a.doc" becomes "a.txt".
        return iFileName.substring(0, lDotIndex) + iExtension;
    }

    /**
     * Search and replaces a substring within a string with the given search and
     * replace parameters.
     *
     * Example: string = abcdefg pattern = abc replace = xyz
     *
     * result = xyzdefg
     *
     * @param iSource the source String to find and replace Strings within
     * @param iPattern the String to find and replace with the replace parameter
     * @param iReplace the String to find the searched String and replace with
     * @return a new String with occurrences of the given pattern replaced.
     */
    public static String replace(String iSource, String iPattern, String iReplace) {
        // An empty pattern would be found at lStart every time without lStart ever moving, so it
        // returns the source unchanged here.
        if (iPattern.length() == 0) {
            return iSource;
        }
        int lStart = 0;
        int lEnd = 0;

        StringBuffer lResult = new StringBuffer();

        // Matching is literal and left to right. The search resumes after each match, so matches
        // never overlap and inserted text is never rescanned: "aaa" with "aa" replaced by "x"
        // gives "xa".
        while ((lEnd = iSource.indexOf(iPattern, lStart)) >= 0) {
            lResult.append(iSource.substring(lStart, lEnd));
            lResult.append(iReplace);
            lStart = lEnd + iPattern.length();
        }

        lResult.append(iSource.substring(lStart));

        return lResult.toString();
    }

    /**
     * A very simplified regexp matcher which accepts only two wildcards: '*'
     * and '?'.
     *
     * *: matches any chain of any length
     *
     * ?: matches any single caracter
     *
     * @param iType the type of the items
     * @param iItems the array of items to try matching
     * @param iValueProvider value string for a Type is computed with that
     * Getter. it can either be a toString, or bean being on a field
     * @param iRegExp the regexp to apply
     * @param iCaseSensitive whether the match is case sensitive
     * @return the array of item matched. If none are, the array is of length 0
     */
    public static <T> T[] multiSimplifiedMathes(Class<T> iType, ItemValueProvider<T> iValueProvider, String iRegExp,
            boolean iCaseSensitive, T... iItems) {
        // Array.newInstance is needed because a generic T[] cannot be created directly. iType
        // fixes the runtime component type of the returned array.
        if (iItems == null || iRegExp == null) {
            return (T[]) Array.newInstance(iType, 0);
        }
        String lSimplifiedRegExp = getRegExpFromWildcardPattern(iRegExp);

        Pattern lPattern = Pattern.compile(lSimplifiedRegExp);
        // The pattern compiled above is kept only for case-sensitive matching. Here it is replaced
        // by a case-insensitive one.
        if (!iCaseSensitive) {
            lPattern = Pattern.compile(lSimplifiedRegExp, Pattern.CASE_INSENSITIVE);
        }
        List<T> lAllMatches = new ArrayList<T>(iItems.length / 10);

        for (T lItem : iItems) {
            // Null items are skipped rather than tested. So are items whose provider value is
            // null.
            if (lItem == null) {
                continue;
            }
            String lString = iValueProvider.getValue(lItem);
            if (lString == null) {
                continue;
            }
            try {
                // matches() requires the whole value to fit, so "ab*" does not match "xaby".
                if (lPattern.matcher(lString).matches()) {
                    lAllMatches.add(lItem);
                }
            } catch (Exception iExc) {
                // A failure on one item is logged and that item is left out. The remaining items
                // are still tested.
                Log.error(iExc);
            }
        }
        return lAllMatches.toArray((T[]) Array.newInstance(iType, 0));
    }

    /**
     * Tells if a string statisfies a simplified regexp.
     *
     * @param iString the string to test regexp against.
     * @param iRegExp the simplified regexp
     * @param iCaseSensitive whether the match is case sensitive
     *
     * @return true if iString satisfies the simplified regexp
     *
     */
    public static boolean simplifiedMatches(String iString, String iRegExp, boolean iCaseSensitive) {
        // The single value is wrapped as a one-element array. A null iString or iRegExp gives
        // false.
        String[] lMatches = multiSimplifiedMathes(String.class, new ItemValueProvider<String>() {

            @Override
            public String getValue(String iItem) {
                return iItem;
            }
        }, iRegExp, iCaseSensitive, iString);
        return lMatches.length > 0;

    }

    /**
     * returns a regular expression pattern based on a simplified wildcard
     * pattern "*" will be replace by a pattern that match evry value including
     * the empty value.
     *
     * @param iWildcardString the pattern for which the regexp will be of use of
     * @return the regular expression to use with that pattern
     */
    public static String getRegExpFromWildcardPattern(String iWildcardString) {

        String lSimplifiedRegExp = iWildcardString;

        // The backslash must come first in this list. If it were escaped later, the backslashes
        // added for the other characters would be doubled. '*' and '?' are left out so they stay
        // wildcards, and nothing lets them be matched literally.
        String[] lProtectedChars = {"\\", "(", ")", "[", "]", "{", "}", "^", "-", "$", "|", "+", "."};
        for (String lChar : lProtectedChars) {
            lSimplifiedRegExp = lSimplifiedRegExp.replace(lChar, "\\" + lChar);
        }

        // Wildcards are expanded only after escaping, so the inserted parentheses and dot keep
        // their regex meaning. Each wildcard becomes a capturing group in order, which getMatch
        // relies on: "a.b*" becomes "a\.b(.*)".
        lSimplifiedRegExp = lSimplifiedRegExp.replaceAll("\\*", "(\\.\\*)");
        lSimplifiedRegExp = lSimplifiedRegExp.replaceAll("\\?", "(\\.)");
        return lSimplifiedRegExp;
    }

    /**
     * Turn the given string into a double quoted Java string literal,
     *
     * @param str the string to turn into a literal.
     * @param useRaw if chars above 127 should NOT be escaped
     * @return a Java string literal.
     */
    public static String toJavaStringLiteral(String str, boolean useRaw) {

        StringBuffer buf = new StringBuffer(str.length() * 6);

        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {

            char c = chars[i];

            switch (c) {
            case '\b':
                buf.append("\\b");
                break;
            case '\t':
                buf.append("\\t");
                break;
            case '\n':
                buf.append("\\n");
                break;
            case '\f':
                buf.append("\\f");
                break;
            case '\r':
                buf.append("\\r");
                break;
            case '\"':
                buf.append("\\\"");
                break;
            case '\\':
                buf.append("\\\\");
                break;
            default:
                if (c < SPACE_CHAR || (!useRaw && c > DELETE_CHAR)) {
                    buf.append("\\u");
                    String hex = Integer.toHexString(c);
                    // Left-pads the hex to four digits. A char never needs more than four.
                    for (int j = 0; j < (4 - hex.length()); j++) {
                        buf.append('0');
                    }
                    buf.append(hex);
                } else {
                    buf.append(c);
                }
                break;
            }
        }

        return buf.toString();
    }

    /**
     * Turn the Java string literal into a regular string, reversing the process
     * done in toJavaStringLiteral().
     *
     * @param str the Java string literal to decode.
     *
     * @return the decoded string.
     */
    public static String fromJavaStringLiteral(String str) {

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < str.length(); i++) {

            char c = str.charAt(i);

            switch (c) {

            case '\\':

                // a trailing backslash is kept as is
                if (i == str.length() - 1) {
                    buf.append('\\');
                    break;
                }

                i++;

                c = str.charAt(i);

                switch (c) {

                case 'n':
                    buf.append('\n');
                    break;

                case 'r':
                    buf.append('\r');
                    break;

                case 't':
                    buf.append('\t');
                    break;

                case 'b':
                    buf.append('\b');
                    break;

                case 'f':
                    buf.append('\f');
                    break;

                case 'u':
                    int value = 0;

                    // Exactly four hex digits must follow, in either case. If the string runs out
                    // first, charAt throws StringIndexOutOfBoundsException.
                    for (int j = 0; j < 4; j++) {
                        i++;
                        c = str.charAt(i);
                        switch (c) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            value = (value << 4) + c - '0';
                            break;
                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                            value = (value << 4) + 10 + c - 'a';
                            break;
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                            value = (value << 4) + 10 + c - 'A';
                            break;
                        default:
                            throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                        }
                    }
                    buf.append((char) value);
                    break;

                // Any other escaped character is kept without its backslash: \\ gives \, \" gives
                // ", and \q gives q. There are no octal escapes, so \0 gives "0".
                default:
                    buf.append(c);
                    break;
                }

                break;

            default:
                buf.append(c);
                break;
            }
        }

        return buf.toString();

    }

    /**
     * Returns the best available encoding supported for international
     * character, in order: "unicode", "UTF-16", "UTF-8".
     *
     * @return the string representing the encoding that is to be used.
     */
    public static String getBestAvailableinternationalEncoding() {
        // Checked in this order, so the first supported name wins. Null is returned only when none
        // of the three is supported.
        if (Charset.isSupported("unicode")) {
            return "unicode";
        }

        if (Charset.isSupported("UTF-16")) {
            return "UTF-16";
        }

        if (Charset.isSupported("UTF-8")) {
            return "UTF-8";
        }

        return null;
    }

    /**
     * Returns the same string, but with each run of white characters replaced
     * by a single space char
     *
     * @param iMultiLineString a string that may contain carriage returns
     *
     * @return the same string where undesirable chars are replaced
     */
    public static String getUniLine(String iMultiLineString) {
        // \s matches only space, tab, newline, carriage return, form feed and vertical tab.
        // Leading and trailing runs also become one space rather than being removed: " a\r\n\tb"
        // gives " a b".
        String[] lForbiddenChars = new String[]{"[\\s]+"};
        for (int i = 0; i < lForbiddenChars.length; i++) {
            iMultiLineString = iMultiLineString.replaceAll(lForbiddenChars[i], " ");
        }
        return iMultiLineString;
    }

    /**
     * trims a string of it's left whitespaces
     *
     * @param s String to be trimmed
     */
    public static String trimLeft(String s) {
        // Removes only what \s matches, whereas String.trim removes every char up to the space
        // character.
        return s.replaceAll("^\\s+", "");
    }

    /**
     * trims a string of it's right whitespaces
     *
     * @param s String to be trimmed
     */
    public static String trimRight(String s) {
        return s.replaceAll("\\s+$", "");

    }

    /**
     * Compares two strings. Handles nulls. A null string and an empty string
     * are considered equal.
     *
     * Case sensitive.
     *
     * @param iFirst a string to compare
     * @param iSecond another string to compare
     * @return whether the two strings are equals
     */
    public static boolean areEquals(String iFirst, String iSecond) {
        //if the two strings are empty (null or empty string) then they are
        //equals
        if (isEmptyString(iFirst) && isEmptyString(iSecond)) {
            return true;
        }

        //if only one is empty, then the other has a value then they are not equals
        if (isEmptyString(iFirst)) {
            // Reached when iFirst is empty and iSecond is not. Past here iFirst holds text, and
            // equals returns false for a null iSecond.
            return false;
        }

        //iFirst is not empty
        return iFirst.equals(iSecond);
    }

    /**
     * Associates a wildcard with the value it matched.
     */
    public static class WildcardValue {

        private final String mWildcard;
        private final String mMatchedValue;

        public WildcardValue(String iWildcard, String iMatchedValue) {
            mWildcard = iWildcard;
            mMatchedValue = iMatchedValue;
        }

        /**
         * the wildcard of the pattern
         */
        public String getWildCard() {
            return mWildcard;
        }

        /**
         * the value matched by the wildcard
         */
        public String getMatchedValue() {
            return mMatchedValue;
        }
    }

    /**
     * Provide a value for Item for test with Patterns
     *
     */
    public interface ItemValueProvider<T> {

        public String getValue(T iItem);
    }

    /**
     * Immutable result of a pattern match. Contains the matched string and the
     * pattern.
     */
    public static class PatternMatchStructure {

        private final String mMatchedString;
        private final String mPattern;
        private WildcardValue[] mWildcardValues;

        public PatternMatchStructure(String iMatchedString, String iPattern, WildcardValue... iWildCardValues) {
            mMatchedString = iMatchedString;
            mWildcardValues = iWildCardValues;
            mPattern = iPattern;
        }

        public String getMatchedString() {
            return mMatchedString;
        }

        public WildcardValue[] getWildcardValues() {
            return mWildcardValues;
        }

        public String getPattern() {
            return mPattern;
        }
    }

    /**
     * Return the information on how iPattern matches iTestedString using the
     * given wildcards. Returns null if the pattern does not match.
     *
     * Example: iPattern= "Tot*" String ="Toto" Result
     * PatternMatchStructure getMatchedString(): "Toto" getPattern(): "Tot*"
     * getWildcardValues(): [WildcardValue getWildCard(): * getMatchedValue():
     * o]
     *
     * @param iPattern the pattern to found
     * @param iTestedString the string to match the pattern against
     * @param iCaseSensitive whether the match is case sensitive
     * @param iWildcards the array of wildcards
     * @param iWildcardOccurences the wildcard occurences in iPattern
     * @param iFillers the parts of iPattern between wildcards
     *
     * @return null if iPattern does not match, else the PatternMatchStructure
     */
    private static PatternMatchStructure getMatch(String iPattern, String iTestedString, boolean iCaseSensitive,
            String[] iWildcards, Occurence[] iWildcardOccurences, Occurence[] iFillers) {
        String lOriginalString = iTestedString;

        // Only strings that match the whole pattern go on to have their group values read.
        if (!simplifiedMatches(iTestedString, iPattern, iCaseSensitive)) {
            return null;
        }

        Pattern lRegExPattern = iCaseSensitive ? Pattern.compile(getRegExpFromWildcardPattern(iPattern))
                : Pattern.compile(getRegExpFromWildcardPattern(iPattern), Pattern.CASE_INSENSITIVE);
        Matcher lMatcher = lRegExPattern.matcher(iTestedString);
        // The full match was confirmed above, so find() succeeds and the groups can be read.
        lMatcher.find();


        int lGroupCount = lMatcher.groupCount();
        int lIdx = 0;
        List<WildcardValue> lWildcardValues = new ArrayList<WildcardValue>();

        // Each '*' and '?' became one capturing group, in pattern order, so group i + 1 holds the
        // text of the i-th wildcard. It is paired with the i-th entry of iWildcardOccurences. The
        // pairs line up when those entries are exactly the pattern's '*' and '?', in order. "Tot*"
        // on "Toto" gives group 1 = "o". No values are collected when the pattern holds none of
        // the listed wildcards.
        for (int i = 0; i < lGroupCount; i++) {
            String lMatch = lMatcher.group(i + 1);
            if (iWildcardOccurences != null && iWildcardOccurences.length > 0) {
                lWildcardValues.add(new WildcardValue(iWildcardOccurences[lIdx].getValue(), lMatch));
                lIdx++;
            }
        }

        return new PatternMatchStructure(lOriginalString, iPattern, lWildcardValues.toArray(new WildcardValue[0]));
    }

    /**
     * see #getMatch
     *
     * @param iRegExp The Pattern with wildcards
     * @param iCaseSensitive whether match are case sensitive
     * @param iTestedString the string to test
     * @param iWildcards the array of wildcards
     * @return The matched pattern along with its matches, or null.
     */
    public static PatternMatchStructure getMatch(String iRegExp, String iTestedString, boolean iCaseSensitive,
            String[] iWildcards) {
        Occurence[] lWildcardOccurences = getWildcardOccurences(iWildcards, iRegExp);
        Occurence[] lFillers = getFillers(lWildcardOccurences, iRegExp);
        return getMatch(iRegExp, iTestedString, iCaseSensitive, iWildcards, lWildcardOccurences, lFillers);
    }

    /**
     * see #getMatch
     *
     * @param iRegExp The Pattern with wildcards
     * @param iCorpus The target strings to search the match instring
     * @param iCaseSensitive whether match are case sensitive
     * @param iWildcards the array of wildcards
     * @return The array of matched pattern along with their matches.
     */
    public static PatternMatchStructure[] getMatch(String iRegExp, boolean iCaseSensitive, String[] iWildcards,
            String... iCorpus) {
        List<PatternMatchStructure> lMatches = new ArrayList<PatternMatchStructure>();
        Occurence[] lWildcardOccurences = getWildcardOccurences(iWildcards, iRegExp);
        Occurence[] lFillers = getFillers(lWildcardOccurences, iRegExp);
        // Occurrences are computed once and shared by all strings. Strings that do not match, null
        // included, are left out.
        for (String lString : iCorpus) {
            PatternMatchStructure lStructure = getMatch(iRegExp, lString, iCaseSensitive, iWildcards,
                    lWildcardOccurences, lFillers);
            if (lStructure != null) {
                lMatches.add(lStructure);
            }
        }
        return lMatches.toArray(new PatternMatchStructure[0]);
    }

    private static Occurence[] getFillers(Occurence[] iWildcardOccurences, String iPattern) {
        List<Occurence> lFillers = new ArrayList<Occurence>();
        String lPattern = iPattern;
        int lStart = 0;

        // Collects the literal text between wildcards. Empty gaps, as between adjacent wildcards,
        // are dropped. Each wildcard is taken as one character wide (mPosition + 1). "a*b?" gives
        // fillers "a" and "b".
        for (int i = 0; i < iWildcardOccurences.length; i++) {
            String lFiller = lPattern.substring(lStart, iWildcardOccurences[i].mPosition);
            lStart = iWildcardOccurences[i].mPosition + 1;
            if (isNotEmptyString(lFiller)) {
                Occurence lOccurence = new Occurence(lFiller, lStart);
                lFillers.add(lOccurence);
            }
        }

        String lFiller = lPattern.substring(lStart);
        if (isNotEmptyString(lFiller)) {
            Occurence lOccurence = new Occurence(lFiller, lStart);
            lFillers.add(lOccurence);
        }

        return lFillers.toArray(new Occurence[0]);
    }

    /**
     * Return an array containing all the wildcard occurence in a string
     *
     * @param iPossibleWildcards array list with all the possible wildcard
     * characters used to split
     * @param iPattern string used to split
     * @return Array List with all the full occurence of wildcards
     */
    private static Occurence[] getWildcardOccurences(String[] iPossibleWildcards, String iPattern) {
        List<Occurence> lWildcardList = new ArrayList<Occurence>();
        String lPattern = iPattern;
        int lStart = 0;

        Occurence lNextWildCard = getNextWildcardOccurence(iPossibleWildcards, lPattern, lStart);

        // The search resumes after each found wildcard, so occurrences never overlap. Every
        // wildcard must be non-empty, since indexOf("") finds the start position again and the
        // loop would never end. "a*b?" with {"*", "?"} gives ("*", 1) and ("?", 3).
        while (lNextWildCard.mPosition != -1) {
            lWildcardList.add(lNextWildCard);
            lStart = lNextWildCard.mPosition + lNextWildCard.getValue().length();
            lNextWildCard = getNextWildcardOccurence(iPossibleWildcards, lPattern, lStart);
        }

        return lWildcardList.toArray(new Occurence[0]);
    }

    /**
     * Finds the first wildcard occurring in iPattern from the given position.
     *
     * @param iPossibleWildcards array list with all the possible wildcard
     * characters used to split
     * @param iPattern string used to split
     * @param iStartPos position from which the search starts
     * @return Occurence with the next wildcard and its position. Wildcard occ
     * position = -1 if not exists
     */
    private static Occurence getNextWildcardOccurence(String[] iPossibleWildcards, String iPattern, int iStartPos) {
        // Position -1 with a null value marks "none found", which stops the caller's loop.
        Occurence lNextWildcard = new Occurence(null, -1);
        for (String lWildcard : iPossibleWildcards) {
            int lIndex = iPattern.indexOf(lWildcard, iStartPos);
            if (lIndex > -1) {
                // The earliest position wins. On a tie the wildcard listed first in
                // iPossibleWildcards is kept, since only a strictly smaller index replaces it.
                if (lIndex < lNextWildcard.mPosition || lNextWildcard.mPosition == -1) {
                    lNextWildcard = new Occurence(lWildcard, lIndex);
                }
            }
        }
        return lNextWildcard;
    }

    /*
     * Describes an occurence of a string in a specific position.
     *
     */
    public static class Occurence {

        private final String mValue;
        private final int mPosition;

        public Occurence(String iValue, int iPosition) {
            mValue = iValue;
            mPosition = iPosition;
        }

        public String getValue() {
            return mValue;
        }

        public int getPosition() {
            return mPosition;
        }
    }
}
