package com.cynotix.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * Logger, allowing to emit logs.
 * 
 */
public class Logger
{
    private LogStream  mStream;
    private String     mModuleName;
    private Level      mMaxLevel;

    Logger(String iModuleName, LogStream iStream, Level iMaxLevel)
    {
        mModuleName = iModuleName;
        mStream = iStream;
        mMaxLevel = iMaxLevel;
    }

    /**
     * Logs any message
     * 
     * @param iLevel The level for the message.
     * @param iModuleName The name of the module that wants to produce logging info.
     * @param iMessage The message.
     */
    public void log(Level iLevel, String iModuleName, Object iMessage)
    {
        if (isEnabled(iLevel))
        {
            synchronized (mStream)
            {
                mStream.logItem(getCurrentDate(), iModuleName, iLevel, iMessage);
            }
        }
    }

    /**
     * Get the current date.
     * 
     * @return The current date.
     */
    private Date getCurrentDate()
    {
        return Calendar.getInstance().getTime();
    }

    /**
     * Warning
     * 
     * @param iModuleName The name of the module generating the log.
     * @param iMessage The warning message.
     */
    public void warn(String iModuleName, Object iMessage)
    {
        log(Level.WARN, iModuleName, iMessage);
    }

    /**
     * Error
     * 
     * @param iModuleName The name of the module generating the log.
     * @param iMessage The error message.
     */
    public void error(String iModuleName, Object iMessage)
    {
        log(Level.ERROR, iModuleName, iMessage);
    }

    /**
     * Informational message
     * 
     * @param iModuleName The name of the module generating the log.
     * @param iMessage The informational message.
     */
    public void info(String iModuleName, Object iMessage)
    {
        log(Level.INFO, iModuleName, iMessage);
    }

    /**
     * Debug message.
     * 
     * @param iModuleName The name of the module generating the log.
     * @param iMessage The debug message.
     */
    public void debug(String iModuleName, Object iMessage)
    {
        log(Level.DEBUG, iModuleName, iMessage);
    }

    /**
     * Warning message for the default module
     * 
     * @param iMessage The warning message.
     */
    public void warn(Object iMessage)
    {
        log(Level.WARN, mModuleName, iMessage);
    }

    /**
     * Error message for the default module
     * 
     * @param iMessage The error message.
     */
    public void error(Object iMessage)
    {
        log(Level.ERROR, mModuleName, iMessage);
    }

    /**
     * Informational message for the default module
     * 
     * @param iMessage The informational message.
     */
    public void info(Object iMessage)
    {
        log(Level.INFO, mModuleName, iMessage);
    }

    /**
     * Debug message for the default module
     * 
     * @param iMessage The debug message.
     */
    public void debug(Object iMessage)
    {
        log(Level.DEBUG, mModuleName, iMessage);
    }

    /**
     * Check whether a level is enabled for this Logger.
     * 
     * @param iLevel The level to check.
     * @return true if the level does not exceed the maximum level of this Logger.
     */
    public boolean isEnabled(Level iLevel)
    {
        return (mMaxLevel.compareTo(iLevel) >= 0);
    }

    /**
     * Check the debug mode for a particular module name.
     * 
     * @return true if the DEBUG level is enabled for this Logger.
     */
    public boolean isDebugEnabled()
    {
        return isEnabled(Level.DEBUG);
    }

    /**
     * Get the stream associated with the logger.
     * 
     * @return The current stream.
     */
    public LogStream getStream()
    {
        return mStream;
    }
}
