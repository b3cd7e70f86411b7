/*
 * Runnable that reads a BufferedReader to the end and logs each line at debug under the tag
 * "Stream_" plus the given name, with a dashed marker line before and a plus-sign marker line
 * after. The reader is closed when reading ends, whether normally or after an IOException.
 */
package com.cynotix.Utils;

import com.cynotix.Log.Log;

import java.io.BufferedReader;
import java.io.IOException;

public class ReadingThread implements Runnable
{

  private BufferedReader mBufferedReader = null;

  private String mStreamName;

  public ReadingThread(final BufferedReader iBufferedReader, final String iStreamName)
  {
    this.mBufferedReader = iBufferedReader;
    this.mStreamName = iStreamName;
  }

  /**
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run()
  {
    try
    {
      Log.debug("Stream_" + mStreamName, "--------------------------");
      String lLine;
      while ((lLine = mBufferedReader.readLine()) != null)
      {
        Log.debug("Stream_" + mStreamName, lLine);
      }
      Log.debug("Stream_" + mStreamName, "++++++++++++++++++++++++++");
    }
    catch (IOException lException)
    {
      // Only the exception message is logged, and reading stops at the first failure.
      Log.error( lException.getMessage());
    }
    finally
    {
      try
      {
        if (mBufferedReader != null)
        {
          mBufferedReader.close();
        }
      }
      catch (IOException lException)
      {
        Log.error( lException.getMessage());
      }
    }
  }

}
