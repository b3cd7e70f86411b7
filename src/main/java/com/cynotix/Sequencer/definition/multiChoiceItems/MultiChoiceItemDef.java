package com.cynotix.Sequencer.definition.multiChoiceItems;

import com.cynotix.Reflect.definition.EmptyReflectiveConditionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;
import com.cynotix.Sequencer.definition.TransitionWithRightsDef;

/**
 * Regular MultiChoice Item
 */
public class MultiChoiceItemDef extends MultiChoiceAbstractItemDef
{
    /**
     * the Tag of this item.
     */
    private String mTag;

    /**
     * the transition that has to be taken when this item is hooked.
     */
    private TransitionWithRightsDef mTransitionDef;

    /**
     * Tag of the caption to display for this item.
     */
    private String mCaptionTag = null;

    /**
     * Constructor
     * 
     * @param iVisibleCondition
     *            the condition under which this item is visible or not.
     * @param iTag
     *            the Tag of this item
     * @param iTransition
     *            the transition which has to be taken when this button is hooked
     */
    public MultiChoiceItemDef(ReflectiveConditionDef iVisibleCondition,
                              String iTag,
                              TransitionWithRightsDef iTransition)
    {
        super(iVisibleCondition);
        mTag = iTag;
        mTransitionDef = iTransition;
    }

    /**
     * Simplified constructor
     * 
     * @param iTag
     *            the Tag of this item
     * @param iTransition
     *            the transition which has to be taken when this button is hooked
     */
    public MultiChoiceItemDef(String iTag, TransitionWithRightsDef iTransition)
    {
        this(new EmptyReflectiveConditionDef(), iTag, iTransition);
    }

    /**
     * @return the Tag of this button.
     */
    @Override
    public String getTag()
    {
        return mTag;
    }
    
    
    /**
     * @return the tag of the caption to associate with this button.
     */
    public String getCaptionTag()
    {
        return mCaptionTag;
    }
    
    
    /**
     * sets the caption to associate with this item.
     * 
     * @param iCaptionTag
     *            the Tag of the caption to display when this button is hooked.
     */
    public void setCaptionTag(String iCaptionTag)
    {
        mCaptionTag = iCaptionTag;
    }
    

    /**
     * @return the transition that has to be performed when hooking this button
     */
    public TransitionWithRightsDef getTransitionDef()
    {
        return mTransitionDef;
    }

    /**
     * @return all the transition definitions associated with this Item.
     */
    public TransitionWithRightsDef[] getAllTransitionDefs()
    {
        return new TransitionWithRightsDef[] {mTransitionDef};
    }
}
