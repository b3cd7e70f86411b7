/*
 * Writes each log item as one line to standard output, or to standard error for levels ordered at
 * or before WARN, with the time of day, level, message and optional module, then adds a stack
 * trace when the message is a Throwable.
 */
package com.cynotix.Log;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dump items on a stream
 */
public class ConsoleStream implements LogStream
{
    private DateFormat  mDateFormat;
    private PrintStream mSystemOut = System.out;
    private PrintStream mSystemErr = System.err;

    public ConsoleStream()
    {
        mDateFormat = new SimpleDateFormat("HH:mm:ss");
    }

    /**
     * Synchronized so the shared SimpleDateFormat, which is not thread-safe, is never used by two
     * threads at once, and so the several prints of one item are not mixed with another call's
     * output on this stream.
     */
    public synchronized void logItem(Date iTimeStamp, String iModule, Level iLevel, Object iMessage)
    {
        PrintStream lStream = mSystemOut;
        if (iLevel.compareTo(Level.WARN) <= 0)
        {
            lStream = mSystemErr;
        }
        lStream.print(mDateFormat.format(iTimeStamp) + " ");
        lStream.print(iLevel + " - ");
        if (iMessage == null)
        {
            lStream.print("NULL-MESSAGE");
        }
        else
        {
            lStream.print(iMessage.toString());
        }
        // Only the empty string leaves out the bracket; a null module passes this test and prints
        // " [null]".
        if (!"".equals(iModule))
        {
            lStream.print(" [" + iModule + "]");
        }
        lStream.println();
        if (iMessage instanceof Throwable)
        {
            final Throwable lThrowable = (Throwable)iMessage;
            lThrowable.printStackTrace(lStream);
        }
        lStream.flush();
    }
}
