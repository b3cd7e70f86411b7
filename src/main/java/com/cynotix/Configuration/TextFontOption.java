package com.cynotix.Configuration;

import com.cynotix.Utils.TextFont;

import java.awt.Color;

/**
 * Manage a text font. The format of the {@link #getStringValue()} method is the following :
 * "[TextFont:type:FONT_TYPE:size:SIZE:bold:BOLD:italic:ITALIC:color:FONT_COLOR:background:BACKGROUND_COLOR]"
 * <p/>
 * FONT_TYPE : a string representing the font type.
 * SIZE : an integer representing the front text size
 * BOLD : a boolean for text bold option
 * ITALIC : a boolean for text italic option
 * FONT_COLOR : an integer representing the color of the font
 * BACKGROUND_COLOR : an integer representing the color of the background
 */
public class TextFontOption extends Option {
  /**
   * Tags used to convert the object
   * into its String representation
   */
  private static final String FONT_TYPE = "type";
  private static final String FONT_SIZE = "size";
  private static final String FONT_COLOR = "color";
  private static final String FONT_BACKGROUND_COLOR = "background";
  private static final String FONT_IS_BOLD = "bold";
  private static final String FONT_IS_ITALIC = "italic";

  private TextFont mDefaultValue;

  /**
   * The font bold state
   */
  private BooleanOption mIsBold;

  /**
   * The font italic state
   */
  private BooleanOption mIsItalic;

  /**
   * The font type option
   */
  private EnumOption mFontType;

  /**
   * The font size option
   */
  private IntegerOption mFontSize;

  /**
   * The font color
   */
  private ColorOption mFontColor;

  /**
   * The background color
   */
  private ColorOption mBackgroundColor;

  public TextFontOption(final String iKey,
                        final String iDescription,
                        final Option[] iSlaves,
                        final TextFont iDefaultValue) {
    super(iKey, iDescription, iSlaves);
    init(iDefaultValue);
  }

  public TextFontOption(final String iKey,
                        final String iDescription,
                        final TextFont iDefaultValue) {
    this(iKey, iDescription, null, iDefaultValue);
  }


  /**
   * Initialize the font
   *
   * @param iTextFont the default text font
   */
  private void init(final TextFont iTextFont) {
    if (iTextFont == null) {
      return;
    }
    mDefaultValue = iTextFont;

    String lType = null;
    if (iTextFont.getFontType() != null) {
      lType = iTextFont.getFontType().getName();
    }
    mFontType = new EnumOption(getSubOptionKey(FONT_TYPE),
                               null,
                               new String[]{ TextFont.FontType.SANS_SERIF.getName(),
                                             TextFont.FontType.SERIF.getName(), },
                               lType);

    int lSize = 12;
    if (iTextFont.getSize() != null) {
      lSize = iTextFont.getSize().intValue();
    }
    mFontSize = new IntegerOption(getSubOptionKey(FONT_SIZE), null, lSize);
    mIsBold = new BooleanOption(getSubOptionKey(FONT_IS_BOLD), null, iTextFont
            .isBoldOption()); // Sub option
    mIsItalic = new BooleanOption(getSubOptionKey(FONT_IS_ITALIC), null, iTextFont
            .isItalicOption()); // Sub option
    mFontColor = new ColorOption(getSubOptionKey(FONT_COLOR),
                                 null, iTextFont.getFontColor());
    mBackgroundColor = new ColorOption(
              getSubOptionKey(FONT_BACKGROUND_COLOR),
              null,
              iTextFont.getBackgroundColor());
  }

  /**
   * Compute the option key
   *
   * @param iKey The root key
   */
  private String getSubOptionKey(final String iKey) {
    return getKey() + "." + iKey;
  }

  public String getDefaultStringValue() {
    return getStringValue(mDefaultValue);
  }

  public static String getStringValue(final TextFont iFont) {
    StringBuffer lBuffer = new StringBuffer("[TextFont");

    // Font type
    String lType = null;
    if (iFont.getFontType() != null) {
      lType = iFont.getFontType().getName();
    }
    lBuffer.append(escape(FONT_TYPE)).append(lType);

    // Font size
    lBuffer.append(escape(FONT_SIZE)).append(iFont.getSize());

    // bold and Italic
    lBuffer.append(escape(FONT_IS_BOLD)).append(iFont.isBoldOption());
    lBuffer.append(escape(FONT_IS_ITALIC)).append(iFont.isItalicOption());

    // Font and background colors
    lBuffer.append(escape(FONT_COLOR))
           .append(iFont.getFontColor() == null
                   ? null
                   : Integer.toString(iFont.getFontColor().getRGB()));
    lBuffer.append(escape(FONT_BACKGROUND_COLOR))
           .append(iFont.getBackgroundColor() == null
                   ? null
                   : Integer.toString(iFont.getBackgroundColor().getRGB()));

    return lBuffer.append("]").toString();
  }

  public static TextFont valueOf(final String iFont) {
    TextFont lFont = new TextFont(null, null, null);

    // Font type
    if (TextFont.FontType.SANS_SERIF.getName().equals(getValue(iFont, FONT_TYPE))) {
      lFont.setFontType(TextFont.FontType.SANS_SERIF);
    }
    if (TextFont.FontType.SERIF.getName().equals(getValue(iFont, FONT_TYPE))) {
      lFont.setFontType(TextFont.FontType.SERIF);
    }

    // font size
    lFont.setSize(getIntValue(iFont, FONT_SIZE));

    // Bold and italic
    lFont.setBoldOption(Boolean.valueOf(getValue(iFont, FONT_IS_BOLD)));
    lFont.setItalicOption(Boolean.valueOf(getValue(iFont, FONT_IS_ITALIC)));

    // Font and background color
    Integer lValue = getIntValue(iFont, FONT_COLOR);
    if (lValue != null) { lFont.setFontColor(new Color(lValue)); }
    lValue = getIntValue(iFont, FONT_BACKGROUND_COLOR);
    if (lValue != null) { lFont.setBackgroundColor(new Color(lValue)); }
    return lFont;
  }

  public String getStringValue() {
    return getStringValue(getValue());
  }

  /**
   * Escaping a tag
   *
   * @param iTag The tag
   * @return the escaped tag
   */
  private static String escape(final String iTag) {
    return ":" + iTag + ":";
  }

  /**
   * Get the current text font
   *
   * @return The text font
   */
  public TextFont getValue() {
    TextFont lFont = new TextFont(null, null, null);
    if (TextFont.FontType.SERIF.getName().equals(mFontType.getValue())) {
      lFont.setFontType(TextFont.FontType.SERIF);
    }
    if (TextFont.FontType.SANS_SERIF.getName().equals(mFontType.getValue())) {
      lFont.setFontType(TextFont.FontType.SANS_SERIF);
    }
    lFont.setSize(mFontSize.getValue());
    lFont.setFontColor(mFontColor.getValue());
    lFont.setBackgroundColor(mBackgroundColor.getValue());
    lFont.setBoldOption(mIsBold.getValue());
    lFont.setItalicOption(mIsItalic.getValue());
    return lFont;
  }

  public boolean needArgument() {
    return true;
  }

  public void setValue(final String iValue) {

    mFontType = new EnumOption(getSubOptionKey(FONT_TYPE),
                               null,
                               new String[] { TextFont.FontType.SANS_SERIF.getName(),
                                              TextFont.FontType.SERIF.getName() },
                               getValue(iValue, FONT_TYPE));

    Integer lFontSize = getIntValue(iValue, FONT_SIZE);
    mFontSize = new IntegerOption(getSubOptionKey(FONT_SIZE),
                             null,
                             (lFontSize == null) ? 12 : lFontSize);
    mIsBold = new BooleanOption(getSubOptionKey(FONT_IS_BOLD),
                                null,
                                Boolean.valueOf(getValue(iValue, FONT_IS_BOLD))); // Sub option
    mIsItalic = new BooleanOption(getSubOptionKey(FONT_IS_ITALIC),
                                  null,
                                  Boolean.valueOf(getValue(iValue, FONT_IS_ITALIC))); // Sub option
    mFontColor = parseColor(iValue, FONT_COLOR);
    mBackgroundColor = parseColor(iValue, FONT_BACKGROUND_COLOR);
  }

  /**
   * Parse a color given the range tag
   *
   * @param iString the string
   * @param iTag the tag
   * @return the color option
   */
  private ColorOption parseColor(final String iString, final String iTag) {
    final Integer lValue = getIntValue(iString, iTag);
    final Color lColor = (lValue == null) ? null : new Color(lValue);
    return new ColorOption(getSubOptionKey(iTag), null, lColor);
  }

  /**
   * Parsing a string as an integer value.
   *
   * @param iString The string
   * @param iTag    The tag
   * @return The parsed integer value
   */
  private static Integer getIntValue(final String iString,
                                     final String iTag) {
    try {
      return Integer.valueOf(getValue(iString, iTag));
    } catch (NumberFormatException lException) {
      return null;
    }
  }

  /**
   * Parsing a string to get the value associated
   * to the provided tag.
   *
   * @param iString the string
   * @param iTag the tag
   * @return the string value
   */
  private static String getValue(final String iString,
                                 final String iTag) {
    int lStart = iString.indexOf(iTag);
    if (lStart == -1) {
      return "";
    }
    lStart = iString.indexOf(':', lStart) + 1;
    int lEnd = iString.indexOf(':', lStart);
    if (lEnd == -1) {
      lEnd = iString.indexOf(']');
      if (lEnd == -1) {
        lEnd = iString.length();
      }
    }
    final String lValue = iString.substring(lStart, lEnd);
    if ("null".equalsIgnoreCase(lValue)) { return ""; }
    return lValue;
  }

  public ColorOption getBackgroundColor() {
    return mBackgroundColor;
  }

  public ColorOption getFontColor() {
    return mFontColor;
  }

  public IntegerOption getFontSize() {
    return mFontSize;
  }

  public EnumOption getFontType() {
    return mFontType;
  }

  public BooleanOption getIsBold() {
    return mIsBold;
  }

  public BooleanOption getIsItalic() {
    return mIsItalic;
  }


}
