package com.cynotix.Reflect;

import java.io.PrintStream;
import java.lang.reflect.Method;

/**
 * Thrown when an error occurs during the method execution in a
 * reflective object
 */
public class ReflectiveExecutionException extends RuntimeException {
  private Method mMethod;
  private ReflectiveObject mReflectiveObject;

  /**
   * Constructor.
   * @param iReflectiveObject the reflective object that was used
   *      to call the method.
   * @param iExc the original exception
   * @param iMethod the method that caused the exception
   */
  public ReflectiveExecutionException(ReflectiveObject iReflectiveObject,
      Exception iExc, Method iMethod) {
    super(iExc);
    mReflectiveObject = iReflectiveObject;
    mMethod = iMethod;
  }

  /**
   * Print the stack trace of this exception.
   * @param iStream the stream to use.
   */
  public void printStackTrace(PrintStream iStream) {
    synchronized (iStream) {
      iStream.println("Error in the method (called by introspection into a"
          + " reflective "
          + (mReflectiveObject instanceof ReflectiveAction ? "action"
              : (mReflectiveObject instanceof ReflectiveCondition ? "condition"
                  : "object")) + "):\r\n" + mMethod);
      getCause().printStackTrace(iStream);
    }
  }
}
