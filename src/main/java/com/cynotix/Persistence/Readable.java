/*
 * Declares a single hook for objects that restore themselves from a ReadingContext.
 */
package com.cynotix.Persistence;

public interface Readable {

  void read(ReadingContext iReadingContext);

}
