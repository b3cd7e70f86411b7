package com.cynotix.Log;

import com.cynotix.io.TimeStampedFile;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Date;

/**
 * A file stream writing to a time-stamped file.
 */
public class MultipleFileStream implements LogStream
{
    private LogStream mInternalStream = null;
    private String    mFilename;

    /**
     * 
     * @param iDirectory Directory where the outputFile will be placed
     * @param iBaseFileName Beginning of the file name which will be placed before the time stamp.
     * @param iFileExtension File extension ( i.e. ".log0")
     * @param iMaxNbOfFiles Maximum number of log files in the directory
     */
    public MultipleFileStream(String iDirectory, String iBaseFileName, String iFileExtension, int iMaxNbOfFiles)
    {
        PrintStream lStream = null;
        try
        {
            TimeStampedFile lTimeStampedFile = new TimeStampedFile(iDirectory, iBaseFileName, iFileExtension,
                                                                   iMaxNbOfFiles);
            mFilename = lTimeStampedFile.getFilename();
            lStream = new PrintStream(lTimeStampedFile.getStream());
        }
        catch (FileNotFoundException iExc)
        {
            lStream = System.err;
        }

        mInternalStream = new FileStream(lStream);
    }

    /**
     * Get the name of the file associated with the object.
     * 
     * @return The filename.
     */
    public String getFilename()
    {
        return mFilename;
    }

    public synchronized void logItem(Date iTimeStamp, String iModule, Level iLevel, Object iMessage)
    {
        mInternalStream.logItem(iTimeStamp, iModule, iLevel, iMessage);
    }

}
