/*
 * Writes a readable trace of each call to a print stream: a line with the prefix, receiver class,
 * method name and arguments, then optionally a result line or an exception line.
 */
package com.cynotix.Log.Trace;

import java.io.PrintStream;
import java.lang.reflect.Method;

public class PrintStreamTracer implements CallTracer
{
    private PrintStream mStream;
    private String mPrefix;
    private boolean mDisplayResult;

    public PrintStreamTracer(PrintStream iStream, String iPrefix, boolean iDisplayResult) {
        mStream = iStream;
        // A null prefix becomes empty, so the concatenations never print the word null.
        mPrefix = iPrefix == null ? "" : iPrefix;
        mDisplayResult = iDisplayResult;
    }

    public void beforeInvoke(Object iObject, Method iMethod, Object[] iArgs) {
        mStream.print(mPrefix + " " + iObject.getClass().toString() + "." + iMethod.getName() + "(");
        if (iArgs != null)
            for (int i = 0; i < iArgs.length; i++) {
                // Commas go only between arguments, so arguments a and b print as "( a, b )".
                if (i > 0)
                    mStream.print(",");
                mStream.print(" "+String.valueOf(iArgs[i]));
            }
        mStream.println(" )");
    }

    public void afterInvoke(Object iObject, Method iMethod, Object[] iArgs, Object iResult) {
        // Results are printed only when the constructor flag asks for them, while exceptions are
        // always printed.
        if (mDisplayResult)
            mStream.println(mPrefix + " =" + String.valueOf(iResult));
    }

    public void onException(Object iObject, Method iMethod, Object[] iArgs, Exception iException) {
        mStream.println(mPrefix + " -> " + iException.toString());
    }
}
