package com.cynotix.Log;

import java.util.Date;

/**
 * Interface for the classes implementing an output for the Log file.
 */
public interface LogStream
{
    /**
     * Dump a item on a log stream.
     * 
     * @param iTimeStamp The time stamp.
     * @param iModule The module name (class that used the Logger).
     * @param iLevel The level.
     * @param iMessage The string or object (toString called) to log.
     */
    public void logItem(Date iTimeStamp, String iModule, Level iLevel, Object iMessage);
}
