/*
 * Choice item that holds two transitions and picks one of them each time it is queried, using a
 * switch condition bound to the diagram context. When the switch is verified, the transition
 * passed to the parent constructor applies, together with its precondition; otherwise the second
 * transition applies. The switch is evaluated anew on every call, so the choice reflects the
 * context at that moment.
 */
package com.cynotix.Sequencer.multiChoiceItems;

import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.Reflect.ReflectiveCondition;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceSwitchItemDef;
import com.cynotix.StateDiagram.Transition;

public class MultiChoiceSwitchItem extends MultiChoiceItem {

    private ReflectiveCondition mSwitchCondition;

    private Transition mTransitionIfNo;

    public MultiChoiceSwitchItem(MultiChoiceSwitchItemDef iItemDef, IReflectiveContext iStateDiagramContext, Transition iTransitionIfYes, Transition iTransitionIfNo) {
        super(iItemDef, iStateDiagramContext, iTransitionIfYes);
        mSwitchCondition = new ReflectiveCondition(iItemDef.getSwitchConditionDef(), iStateDiagramContext);
        mTransitionIfNo = iTransitionIfNo;
    }

    public ReflectiveCondition getSwitchCondition() {
        return mSwitchCondition;
    }

    public ReflectiveCondition getPreConditionIfNo() {
        return mTransitionIfNo.getPreCondition();
    }

    public Transition getTransition() {
        // Example: a true switch gives the yes transition; a false switch, or a switch whose
        // evaluation throws (read as false), gives the no transition.
        if (isFirstTransitionActive()) return super.getTransition();
        else return mTransitionIfNo;
    }

    public boolean isEnabled() {
        // Only the precondition of the transition that the switch currently selects is checked.
        if (isFirstTransitionActive()) return isConditionVerified(super.getPreCondition());
        else return isConditionVerified(getPreConditionIfNo());
    }

    public boolean isFirstTransitionActive() {
        return isConditionVerified(mSwitchCondition);
    }

}
