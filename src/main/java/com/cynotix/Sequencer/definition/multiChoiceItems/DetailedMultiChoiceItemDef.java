package com.cynotix.Sequencer.definition.multiChoiceItems;

import com.cynotix.Reflect.definition.ReflectiveConditionDef;
import com.cynotix.Sequencer.definition.TransitionWithRightsDef;

/**
 * Detailed MultiChoice Items, they are used together with a Default Detailed MultiChoice Caption
 */
public class DetailedMultiChoiceItemDef extends MultiChoiceItemDef
{
    private static final String DESCRIPTION_SUFFIX = ".Description";
    private String mDescription;

    /**
     * Constructor
     * 
     * @param iVisibleCondition
     *            the condition under which this item is visible or not.
     * @param iName
     *            the name of this item
     * @param iTransition
     *            the transition which has to be taken when this button is hooked
     */
    public DetailedMultiChoiceItemDef(ReflectiveConditionDef iVisibleCondition,
                                      String iName,
                                      TransitionWithRightsDef iTransition)
    {
        super(iVisibleCondition, iName, iTransition);
        mDescription = iName + DESCRIPTION_SUFFIX;
    }

    /**
     * Simplified constructor
     * 
     * @param iName
     *            the name of this item
     * @param iTransition
     *            the transition which has to be taken when this button is hooked
     */
    public DetailedMultiChoiceItemDef(String iName, TransitionWithRightsDef iTransition)
    {
        super(iName, iTransition);
        mDescription = iName + DESCRIPTION_SUFFIX;
    }

    /**
     * @return the tag of the description associated with this item
     */
    public String getDescription()
    {
        return mDescription;
    }
}
