package com.cynotix.Log;

import java.util.Date;

/**
 * Writes on two streams simultaneously.
 */
public class TeeStream implements LogStream
{
    private LogStream mStream1;
    private LogStream mStream2;

    /**
     * Create a new TeeStream, combining the two provided streams.
     * 
     * @param iStream1 The first stream.
     * @param iStream2 The second stream.
     */
    public TeeStream(LogStream iStream1, LogStream iStream2)
    {
        mStream1 = iStream1;
        mStream2 = iStream2;
    }

    public synchronized void logItem(Date iTimeStamp, String iModule, Level iLevel, Object iMessage)
    {
        mStream1.logItem(iTimeStamp, iModule, iLevel, iMessage);
        mStream2.logItem(iTimeStamp, iModule, iLevel, iMessage);
    }

}
