package com.cynotix.Sequencer.definition.multiChoiceItems;

import com.cynotix.Reflect.definition.EmptyReflectiveConditionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;
import com.cynotix.Sequencer.definition.TransitionWithRightsDef;

/**
 * Switch (Conditional) MultiChoice Item
 */
public class MultiChoiceSwitchItemDef extends MultiChoiceItemDef
{
    /**
     * the transition that has to be taken when this item is hooked and the condition evaluates to false.
     */
    private TransitionWithRightsDef mTransitionDefIfNo;

    /**
     * The condition to evaluate.
     */
    private ReflectiveConditionDef mSwitchCondition;

    /**
     * Constructor
     * 
     * @param iVisibleCondition
     *            the condition under which this item is visible or not.
     * @param iTag
     *            the Tag of this item
     * @param iConditionDef
     *            the condition definition to evaluate
     * @param iTransitionDefIfYes
     *            the transition which has to be taken when this button is hooked, and the condition evaluation result is
     *            true
     * @param iTransitionDefIfNo
     *            the transition which has to be taken when this button is hooked, and the condition evaluation result is
     *            false
     */
    public MultiChoiceSwitchItemDef(ReflectiveConditionDef iVisibleCondition,
                                    String iTag,
                                    ReflectiveConditionDef iConditionDef,
                                    TransitionWithRightsDef iTransitionDefIfYes,
                                    TransitionWithRightsDef iTransitionDefIfNo)
    {
        super(iVisibleCondition, iTag, iTransitionDefIfYes);
        mSwitchCondition = iConditionDef;
        mTransitionDefIfNo = iTransitionDefIfNo;
    }

    /**
     * Simplified constructor
     * 
     * @param iTag
     *            the Tag of this item
     * @param iConditionDef
     *            the condition definition to evaluate
     * @param iTransitionIfYes
     *            the transition which has to be taken when this button is hooked, and the condition evaluation result is
     *            true
     * @param iTransitionIfNo
     *            the transition which has to be taken when this button is hooked, and the condition evaluation result is
     *            false
     */
    public MultiChoiceSwitchItemDef(String iTag,
                                    ReflectiveConditionDef iConditionDef,
                                    TransitionWithRightsDef iTransitionIfYes,
                                    TransitionWithRightsDef iTransitionIfNo)
    {
        this(new EmptyReflectiveConditionDef(), iTag, iConditionDef, iTransitionIfYes, iTransitionIfNo);
    }

    /**
     * @return the transition definition which is taken when the condition evaluates to true
     */
    public TransitionWithRightsDef getTransitionDefIfYes()
    {
        return super.getTransitionDef();
    }

    public TransitionWithRightsDef getTransitionDefIfNo()
    {
        return mTransitionDefIfNo;
    }

    @Override
    public TransitionWithRightsDef[] getAllTransitionDefs()
    {
        return new TransitionWithRightsDef[] {getTransitionDefIfYes(), getTransitionDefIfNo()};
    }

    /**
     * Always throws, because there are two possible transitions for this item.
     */
    @Override
    public TransitionWithRightsDef getTransitionDef()
    {
        throw new IllegalStateException(
        "there are two possible transition  definition. Use MultiChoiceSwithItem.getTransitionDef(ISequencerContext)");
    }

    /**
     * @return The condition vector definition.
     */
    public ReflectiveConditionDef getSwitchConditionDef()
    {
        return mSwitchCondition;
    }
}
