package com.cynotix.Utils;

import java.awt.Color;

/**
 * Static methods of general utility for manipulations of HTML content.
 * <p />
 */
public final class HtmlUtilities {
  
  /**
   * No instances are needed.
   */
  private HtmlUtilities() {
  }

  
  /**
   * Convert special characters used by HTML (&amp;, &quot;, &lt;, &gt;) of the given string into their escape
   * characters.
   * @param iToConvert the string that must be converted.
   * @return the same string but with escape characters.
   */
  public static String convertSpecialChars(String iToConvert) {
    String lConvertedString = iToConvert;
    lConvertedString = lConvertedString.replaceAll("&", "&amp;");
    lConvertedString = lConvertedString.replaceAll("\"", "&quot;");
    lConvertedString = lConvertedString.replaceAll("<", "&lt;");
    lConvertedString = lConvertedString.replaceAll(">", "&gt;");
    
    return lConvertedString;
  }  
  
  
  /**
   * Creates a HTML expression of color based on the one given as parameter.
   * @param iColor a Java color.
   * @return the html expression of the color.
   */
  public static String convertColorToHtml(Color iColor) {
    String lHtml = "#";
    
    lHtml += toHexaHtmlString(iColor.getRed());
    lHtml += toHexaHtmlString(iColor.getGreen());
    lHtml += toHexaHtmlString(iColor.getBlue());
    
    return lHtml;
  }


  private static String toHexaHtmlString(int iRgbValue) {
    String lResult = Integer.toHexString(iRgbValue);
    
    if (lResult.length() == 1) lResult = "0" + lResult;
    
    return lResult;
  }  
  
}
