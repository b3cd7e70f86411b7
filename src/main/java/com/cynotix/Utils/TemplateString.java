/*
 * Splits a template such as "Hi {name}!" into an ordered list of literal text items and
 * placeholder items, and rejects malformed braces with IllegalArgumentException. The constructor
 * parses once. parseTemplate walks the string one brace pair at a time, calling
 * preCheckInconsistency on each pair before recording items and postCheckInconsistency once the
 * loop ends. getItems then gives callers an array built from the parsed list.
 */
package com.cynotix.Utils;

import java.util.ArrayList;
import java.util.List;

public class TemplateString
{
    public static enum ItemType
    {
        TEXT,
        PARAM
    };

    private static final char OPEN_CHAR = '{';
    private static final char CLOSE_CHAR = '}';

    private final String mTemplateString;
    
    /**
     * Filled only by parseTemplate during construction, in template order; adjacent placeholders
     * like "{a}{b}" give two PARAM items in a row with no TEXT between them.
     */
    private final List<TemplateItem> mItems = new ArrayList<TemplateItem>();

    public static class TemplateItem 
    {
        private final ItemType mType;
        private final String mValue;
        
        TemplateItem(ItemType iType, String iValue)
        {
            mType = iType;
            mValue = iValue;
        }
        
        public String getValue() { return mValue; }
        public ItemType getType() { return mType;}
    }
    
    public TemplateString(String iTemplateString)
    {
        if (iTemplateString == null)
        {
            throw new IllegalArgumentException("Template string must not be null.");
        }

        mTemplateString = iTemplateString;
        parseTemplate();
    }

    private void parseTemplate()
    {
        int lOffset = 0;
        // Both searches restart from lOffset, so a '}' found before the next '{' is reported by
        // preCheckInconsistency as a missing opening.
        int lOpenIdx = mTemplateString.indexOf(OPEN_CHAR, lOffset);
        int lCloseIdx = mTemplateString.indexOf(CLOSE_CHAR, lOffset);
        // The loop stops once either brace is absent; a leftover lone brace is then rejected by
        // postCheckInconsistency, e.g. "a}b" gives open -1 and close 1.
        while (lOpenIdx != -1 && lCloseIdx != -1)
        {
            preCheckInconsistency(lOpenIdx, lCloseIdx);
            // Skips an empty text item when a placeholder starts right at lOffset, as at the start
            // of the string or between adjacent placeholders.
            if (lOpenIdx != lOffset)
            {
                mItems.add(new TemplateItem(ItemType.TEXT, mTemplateString.substring(lOffset,
                        lOpenIdx)));
            }
            mItems.add(new TemplateItem(ItemType.PARAM, mTemplateString.substring(lOpenIdx + 1,
                    lCloseIdx)));
            lOffset = lCloseIdx + 1;
            lOpenIdx = mTemplateString.indexOf(OPEN_CHAR, lOffset);
            lCloseIdx = mTemplateString.indexOf(CLOSE_CHAR, lOffset);
        }
        postCheckInconsistency(lOpenIdx, lCloseIdx);
        // Text after the last '}' becomes a final TEXT item; an empty template yields no items at
        // all.
        if (lOffset < mTemplateString.length())
        {
            mItems.add(new TemplateItem(ItemType.TEXT, mTemplateString.substring(lOffset)));
        }
    }

    private void postCheckInconsistency(int iOpenIdx, int iCloseIdx)
    {
        if (iOpenIdx == -1 && iCloseIdx != -1)
        {
            throw new IllegalArgumentException("Missing opening '{' in template String: "
                    + mTemplateString);
        }
        else if (iOpenIdx != -1 && iCloseIdx == -1)
        {
            throw new IllegalArgumentException("Missing closing '}' in template String: "
                    + mTemplateString);
        }
    }

    /**
     * Validates one pair: '}' before '{' fails, "{}" fails because close minus open is under 2,
     * and "a{b{c}" fails because the text between, "b{c", holds another '{'.
     */
    private void preCheckInconsistency(int iOpenIdx, int iCloseIdx)
    {
        if (iOpenIdx > iCloseIdx)
        {
            throw new IllegalArgumentException("Missing opening '{' in template String: "
                    + mTemplateString);
        }
        else if (iOpenIdx + 1 > iCloseIdx - 1)
        {
            throw new IllegalArgumentException("Empty variable in template String: "
                    + mTemplateString);
        }
        else if (mTemplateString.substring(iOpenIdx + 1, iCloseIdx).contains(
                String.valueOf(OPEN_CHAR)))
        {
            throw new IllegalArgumentException("Missing closing '}' in template String: "
                    + mTemplateString);
        }
    }

    /**
     * Returns a new array on each call, so changing it does not alter the parsed list, and the
     * items themselves have only final fields.
     */
    public TemplateItem[] getItems()
    {
        return mItems.toArray(new TemplateItem[0]);
    }   
}
