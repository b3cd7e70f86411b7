package com.cynotix.Sequencer.definition.multiChoiceItems;

import com.cynotix.Reflect.definition.ReflectiveConditionDef;

/**
 * Parent class of Multi Choice Filler, Item and Caption definitions.
 */
public abstract class MultiChoiceAbstractItemDef
{
    /**
     * The condition under which this item is displayed.
     */
    private ReflectiveConditionDef mVisibleCondition;

    /**
     * Constructor
     * 
     * @param iVisibleCondition
     *            the condition that has to be fulfilled in order to display this item.
     */
    public MultiChoiceAbstractItemDef(ReflectiveConditionDef iVisibleCondition)
    {
        mVisibleCondition = iVisibleCondition;
    }

    /**
     * @return whether this item is a filler item or not
     */
    final public boolean isFiller()
    {
        return (this instanceof MultiChoiceFillerDef);
    }

    /**
     * @return whether this item is a caption item or not
     */
    final public boolean isCaption()
    {
        return (this instanceof MultiChoiceCaptionDef);
    }

    /**
     * @return whether this item is a regular item or not
     */
    final public boolean isRegular()
    {
        return (this instanceof MultiChoiceItemDef);
    }

    /**
     * @return the tag of this button. Don't care if this kind of item has no clickable button.
     */
    public String getTag()
    {
        return null;
    }

    /**
     * @return The condition that has to be satisfied in order to display this item or not.
     */
    public ReflectiveConditionDef getVisibleCondition()
    {
        return mVisibleCondition;
    }
}
