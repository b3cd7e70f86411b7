/*
 * Minimal line-output contract: write an empty line or a text line, then close.
 */
package com.cynotix.Utils;

public interface LineWriter {
    void println();

    void println(String iString);

    void close();
}
