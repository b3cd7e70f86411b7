package com.cynotix.Sequencer.definition.multiChoiceItems;

import com.cynotix.Reflect.definition.EmptyReflectiveConditionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;

/**
 * this class is used to display an empty line within a multi choice display, or as a filler for an area of the multi
 * choice display
 */
public class MultiChoiceFillerDef extends MultiChoiceAbstractItemDef
{
    /**
     * Constructor
     * 
     * @param iVisibleCondition
     *            the visibility condition of the filler
     */
    public MultiChoiceFillerDef(ReflectiveConditionDef iVisibleCondition)
    {
        super(iVisibleCondition);
    }

    /**
     * Constructor
     */
    public MultiChoiceFillerDef()
    {
        this(new EmptyReflectiveConditionDef());
    }
}
