package com.cynotix.Log;

/**
 * Defines the possible levels for logging.
 */
public final class Level implements Comparable
{
   /**
     * An array of levels.
     * 
     * @return all possible levels.
     */
    public static Level[] getPossibleValues()
    {
        return new Level[] { NONE, ERROR, WARN, INFO, PROFILE, DEBUG };
    }

    /**
     * Disable logging
     */
    public static final Level   NONE    = new Level("NONE", 0);
    /**
     * Log only error item
     */
    public static final Level   ERROR   = new Level("ERROR", 1);
    /**
     * Log errors and warnings item
     */
    public static final Level   WARN    = new Level("WARNING", 2);
    /**
     * Log infos as well as warnings and errors
     */
    public static final Level   INFO    = new Level("INFO", 3);
    /**
     * Log profile, infos, warnings and errors
     */
    public static final Level   PROFILE = new Level("PROFILE", 4);
    /**
     * Log debug, profiles, infos, warnings and errors
     */
    public static final Level   DEBUG   = new Level("DEBUG", 5);
    private String              mText;
    private int                 mOrder;

    private Level(String iText, int iOrder)
    {
        mText = iText;
        mOrder = iOrder;
    }

    public int compareTo(Object iOther)
    {
        Level lOther = (Level) iOther;
        return mOrder - lOther.mOrder;
    }

    public String toString()
    {
        return mText;
    }

    /**
     * Gets the <CODE>Level</CODE> corresponding to a string.
     * 
     * @param iString The string to convert.
     * @return The level.
     * 
     * @throws IllegalArgumentException The string does not match any Level
     */
    public static Level fromString(String iString)
    {
        for (int i = 0; i < getPossibleValues().length; i++)
        {
            if (getPossibleValues()[i].mText.equalsIgnoreCase(iString))
            {
                return getPossibleValues()[i];
            }
        }
        throw new IllegalArgumentException(iString);
    }
}
