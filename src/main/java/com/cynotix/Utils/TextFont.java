/*
 * Holds text styling, namely background and font colours, a font family, a size, and bold and
 * italic flags, where any field may be null to mean unset. The merge constructor builds a resolved
 * style by copying one font's fields and filling each null one from a default font. getBoldOption
 * and getItalicOption expose the raw nullable flags for that merge, while isBoldOption and
 * isItalicOption read unset as false.
 */
package com.cynotix.Utils;

import java.awt.Color;

public class TextFont
{
    /**
     * Private constructors limit instances to SANS_SERIF and SERIF, so values can be compared by
     * reference.
     */
    public static final class FontType
    {
        public static final FontType SANS_SERIF = new FontType("sans-serif");
        public static final FontType SERIF = new FontType("serif");

        private String mFontTypeName;

        private FontType(String iName)
        {
            mFontTypeName = iName;
        }

        private FontType()
        {
            // prevent default constructor
        }

        public String getName()
        {
            return mFontTypeName;
        }
    }

    private Color mBackgroundColor;
    private Color mFontColor;
    private FontType mFontType;
    private Integer mSize = null;
    private Boolean mBoldOption = null;
    private Boolean mItalicOption = null;

    private TextFont()
    {

    }

    /**
     * Each field of iFont wins unless null, in which case iDefaultFont's value is used; if both
     * are null the field stays null. Neither argument may be null, since getters are called on
     * both.
     */
    public TextFont(TextFont iFont, TextFont iDefaultFont)
    {
        mBackgroundColor = iFont.getBackgroundColor();
        mFontColor = iFont.getFontColor();
        mFontType = iFont.getFontType();
        mSize = iFont.getSize();
        mBoldOption = iFont.getBoldOption();
        mItalicOption = iFont.getItalicOption();

        // Default values
        if (mBackgroundColor == null)
        {
            mBackgroundColor = iDefaultFont.getBackgroundColor();
        }
        if (mFontColor == null)
        {
            mFontColor = iDefaultFont.getFontColor();
        }
        if (mFontType == null)
        {
            mFontType = iDefaultFont.getFontType();
        }
        if (mSize == null)
        {
            mSize = iDefaultFont.getSize();
        }

        if (mBoldOption == null)
        {
            mBoldOption = iDefaultFont.getBoldOption();
        }
        if (mItalicOption == null)
        {
            mItalicOption = iDefaultFont.getItalicOption();
        }
    }

    public Color getBackgroundColor()
    {
        return mBackgroundColor;
    }

    public Color getFontColor()
    {
        return mFontColor;
    }

    public FontType getFontType()
    {
        return mFontType;
    }

    public Integer getSize()
    {
        return mSize;
    }

    public void setBackgroundColor(Color iColor)
    {
        mBackgroundColor = iColor;
    }

    public void setFontColor(Color iColor)
    {
        mFontColor = iColor;
    }

    public void setFontType(FontType iType)
    {
        mFontType = iType;
    }

    /**
     * Passing null marks the size as unset, so a merge falls back to the default font's size.
     */
    public void setSize(Integer iSize)
    {
        mSize = iSize;
    }

    /**
     * Leaves size, bold and italic null, so they are taken from the default font when this font is
     * merged.
     */
    public TextFont(Color iBackgroundColor, Color iFontColor, FontType iType)
    {
        mBackgroundColor = iBackgroundColor;
        mFontColor = iFontColor;
        mFontType = iType;
    }

    /**
     * A null flag reads as false here, unlike getBoldOption, which returns null so that a merge
     * can still take the default.
     */
    public boolean isBoldOption()
    {
        if (mBoldOption != null)
        {
            return mBoldOption;
        }
        return false;
    }

    /**
     * Any value set here, even false, is non-null and so overrides the default font's flag in the
     * merge constructor.
     */
    public void setBoldOption(boolean iBoldOption)
    {
        mBoldOption = iBoldOption;
    }

    public Boolean getBoldOption()
    {
        return mBoldOption;
    }

    public boolean isItalicOption()
    {
        if (mItalicOption != null)
        {
            return mItalicOption;
        }
        return false;
    }

    public void setItalicOption(boolean iItalicOption)
    {
        mItalicOption = iItalicOption;
    }

    public Boolean getItalicOption()
    {
        return mItalicOption;
    }

    public void enableBoldOption()
    {
        mBoldOption = Boolean.TRUE;
    }

    public void enableItalicOption()
    {
        mItalicOption = Boolean.TRUE;
    }
}
