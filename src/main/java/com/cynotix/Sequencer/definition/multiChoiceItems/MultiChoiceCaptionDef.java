package com.cynotix.Sequencer.definition.multiChoiceItems;

import com.cynotix.Reflect.definition.EmptyReflectiveConditionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;

/**
 * Multi Choice Caption definition.
 */
public class MultiChoiceCaptionDef extends MultiChoiceAbstractItemDef
{
    /**
     * the text to display.
     */
    private String mTag;

    /**
     * Whether or not the text is indented.
     */
    private boolean mIsIndented;

    /**
     * Whether or not the field is enabled (i.e. displays grey characters or black characters.
     */
    private boolean mIsEnabled;

    /**
     * Constructor
     * 
     * @param iVisibleCondition
     *            the condition that has to be fulfilled in order to display this item.
     * @param iTag
     *            the Tag of the text to display.
     */
    public MultiChoiceCaptionDef(ReflectiveConditionDef iVisibleCondition, String iTag)
    {
        // With a visibility condition the flags cannot be chosen: the caption is always not
        // indented and enabled, since the constructor that takes both is private.
        this(iVisibleCondition, iTag, false, true);
    }

    /**
     * Constructor
     * 
     * @param iVisibleCondition
     *            the condition that has to be fulfilled in order to display this item.
     * @param iTag
     *            the Tag of the text to display.
     * @param iIsIndented
     *            whether or not the text has to be indented.
     * @param iIsEnabled
     *            whether or not the text has to be enabled (i.e. black text).
     */
    private MultiChoiceCaptionDef(ReflectiveConditionDef iVisibleCondition,
                                  String iTag,
                                  boolean iIsIndented,
                                  boolean iIsEnabled)
    {
        // Every public constructor funnels into this one, so it is the single place the fields are
        // set; the tag is stored without any null check.
        super(iVisibleCondition);
        mTag = iTag;
        mIsIndented = iIsIndented;
        mIsEnabled = iIsEnabled;
    }

    /**
     * Simplified constructor
     * 
     * @param iTag
     *            the Tag of the text to display.
     */
    public MultiChoiceCaptionDef(String iTag)
    {
        // An empty condition definition stands in for "no condition" rather than passing null.
        this(new EmptyReflectiveConditionDef(), iTag);
    }

    /**
     * Simplified constructor
     * 
     * @param iTag
     *            the Tag of the text to display.
     * @param iIsIndented
     *            whether or not the text has to be indented (i.e. aligned at the left of the line)
     */
    public MultiChoiceCaptionDef(String iTag, boolean iIsIndented)
    {
        // Enabled defaults to true when only indentation is given.
        this(new EmptyReflectiveConditionDef(), iTag, iIsIndented, true);
    }

    /**
     * Simplified constructor
     * 
     * @param iTag
     *            the Tag of the text to display.
     * @param iIsIndented
     *            whether or not the text has to be indented (i.e. aligned at the left of the line)
     * @param iIsEnabled
     *            whether or not the text has to be enabled (i.e. black text).
     */
    public MultiChoiceCaptionDef(String iTag, boolean iIsIndented, boolean iIsEnabled)
    {
        // Explicit indentation and enabled flags are offered only without a custom visibility
        // condition.
        this(new EmptyReflectiveConditionDef(), iTag, iIsIndented, iIsEnabled);
    }

    /**
     * @return The Tag of the text to display.
     */
    @Override
    public String getTag()
    {
        return mTag;
    }

    /**
     * @return this text has to be indented (i.e. aligned at the left of the line)
     */
    public boolean isIndented()
    {
        return mIsIndented;
    }

    /**
     * @return whether or not the text has to be enabled (i.e. black text).
     */
    public boolean isEnabled()
    {
        return mIsEnabled;
    }
}
