package com.cynotix.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dump items on a stream.
 */
public class FileStream implements LogStream
{
    public static final String DATE_PATTERN = "yyyy/MM/dd HH:mm:ss";
    private PrintStream        mStream      = null;
    private File               mFile        = null;
    private DateFormat         mDateFormat;

    /**
     * Construct a FileStream using a File.
     * 
     * @param iLogFile The file to log to.
     * 
     */
    public FileStream(File iLogFile)
    {
        mFile = iLogFile;
        mDateFormat = new SimpleDateFormat(DATE_PATTERN);
    }

    /**
     * Construct a FileStream using a file name. It will be accessed in relative to the JVM.
     * 
     * @param iLogFileName The path to the file.
     */
    public FileStream(String iLogFileName)
    {
        mFile = new File(iLogFileName);
        mDateFormat = new SimpleDateFormat(DATE_PATTERN);
    }

    /**
     * Construct a FileStream using a file name and context.
     * 
     * @param iLogFileName The path to the file. It may be relative to the context.
     * @param iContext The context used for resolving.
     */
    public FileStream(String iLogFileName, StreamCreationContext iContext)
    {
        mFile = new File(iLogFileName);
        if (!mFile.isAbsolute())
        {
            mFile = new File(iContext.getDefaultPath(), iLogFileName);
        }
        mDateFormat = new SimpleDateFormat(DATE_PATTERN);
    }

    /**
     * Construct a FileStream using an existing PrintStream.
     * 
     * @param iStream The stream to log to.
     */
    public FileStream(PrintStream iStream)
    {
        mStream = iStream;
        mDateFormat = new SimpleDateFormat(DATE_PATTERN);
    }

    /**
     * Get the PrintStream.
     * 
     * @return The stream to log to.
     */
    protected PrintStream getStream()
    {
        if (null == mStream)
        {
            try
            {
                mStream = new PrintStream(new FileOutputStream(mFile));
            }
            catch (FileNotFoundException ex)
            {
                mStream = System.err;
            }
        }
        return mStream;
    }

    /**
     * Get the used date format.
     * 
     * @return The format of the time string.
     */
    protected DateFormat getDateFormat()
    {
        return mDateFormat;
    }

    public synchronized void logItem(Date iTimeStamp, String iModule, Level iLevel, Object iMessage)
    {
        String lTimeStamp = mDateFormat.format(iTimeStamp);
        String lMessage = (iMessage == null) ? "NULL-MESSAGE" : iMessage.toString();
        PrintStream lStream = getStream();
        dumpItem(lStream, lTimeStamp, iModule, iLevel, lMessage);
        if (iMessage instanceof Throwable)
        {
            final Throwable lThrowable = (Throwable) iMessage;
            lThrowable.printStackTrace(lStream);
        }
    }

    /**
     * Dump an item on a stream.
     * 
     * @param iStream The stream to dump to.
     * @param iTimeStamp The time stamp.
     * @param iModule The module name (class that used the Logger).
     * @param iLevel The level.
     * @param iMessage The message.
     */
    protected static void dumpItem(PrintStream iStream, String iTimeStamp, String iModule, Level iLevel, String iMessage)
    {
        iStream.print(iTimeStamp);
        iStream.print(" ");
        iStream.print(iLevel.toString());
        iStream.print(" - ");
        iStream.print(iMessage);
        iStream.print(" [");
        iStream.print(iModule);
        iStream.print("] ");
        iStream.println();
        iStream.flush();
    }
}
