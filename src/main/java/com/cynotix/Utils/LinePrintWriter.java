/*
 * Adapts a PrintWriter to the LineWriter interface, forwarding each line call to the wrapped
 * writer.
 */
package com.cynotix.Utils;

import java.io.PrintWriter;

public class LinePrintWriter implements LineWriter {
    private PrintWriter mWriter;

    public LinePrintWriter(PrintWriter iWriter) {
        mWriter = iWriter;
    }

    @Override
    public void println() {
        mWriter.println();
    }

    public void println(String iString) {
        mWriter.println(iString);
    }

    public PrintWriter getPrintWriter() {
        return mWriter;
    }

    /**
     * Does nothing when the wrapped writer is null; otherwise closes it.
     */
    public void close() {
        if (mWriter != null) {
            mWriter.close();
        }
    }
}
