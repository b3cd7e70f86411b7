/*
 * Extends the AWT Printable contract with a call that prints the whole document.
 */
package com.cynotix.Utils;

import java.awt.print.Printable;

public interface KxPrintable extends Printable {
  /**
  * Prints the document.
  */
  void printDocument();
}
