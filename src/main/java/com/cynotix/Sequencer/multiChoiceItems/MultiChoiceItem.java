/*
 * Choice item tied to one runtime transition. The item is enabled when that transition's
 * precondition is verified; evaluation errors are logged and read as false through the inherited
 * helper.
 */
package com.cynotix.Sequencer.multiChoiceItems;

import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.Reflect.ReflectiveCondition;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceItemDef;
import com.cynotix.StateDiagram.Transition;

public class MultiChoiceItem extends MultiChoiceAbstractItem {

    private Transition mTransition;

    public MultiChoiceItem(MultiChoiceItemDef iItemDef, IReflectiveContext iStateDiagramContext, Transition iTransition) {
        super(iItemDef, iStateDiagramContext);
        mTransition = iTransition;
    }

    public Transition getTransition() {
        return mTransition;
    }

    public ReflectiveCondition getPreCondition() {
        // Throws NullPointerException if the item was built with a null transition.
        return mTransition.getPreCondition();
    }

    public boolean isEnabled() {
        return isConditionVerified(getPreCondition());
    }
}
