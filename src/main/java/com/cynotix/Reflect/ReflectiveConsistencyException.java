package com.cynotix.Reflect;

import java.io.PrintStream;

/**
 * Thrown when an inconsistency is detected in a reflective object.
 */
public class ReflectiveConsistencyException extends Exception {
  private String[] mMessages;

  /**
   * Constructor.
   * @param iMessages the messages describing the different
   *      errors.
   */
  public ReflectiveConsistencyException(String[] iMessages) {
    mMessages = iMessages;
  }

  /**
   * Return the messages describing the different errors.
   * @return the messages describing the different errors.
   */
  public String[] getMessages() {
    return mMessages;
  }

  /**
   * Print the stack trace of this exception.
   * @param iStream the stream to use.
   */
  public void printStackTrace(PrintStream iStream) {
    synchronized (iStream) {
      for (int i = 0; i < mMessages.length; i++)
        iStream.println(mMessages[i]);
      super.printStackTrace(iStream);
    }
  }
}
