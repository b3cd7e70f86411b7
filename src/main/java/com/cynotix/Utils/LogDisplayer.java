package com.cynotix.Utils;

public interface LogDisplayer {

    /**
     * Display and add a kernel message in the log.
     *
     * @param iMessage The message to add.
     */
    void logMessage(final String iMessage);
}
