/*
 * Runtime counterpart of a choice item definition. It binds the definition's visibility condition
 * to the diagram context once, at construction, and evaluates it again on each isVisible call.
 * isConditionVerified is shared with subclasses, so any ReflectiveExecutionException while
 * evaluating a condition is logged and read as false instead of propagating.
 */
package com.cynotix.Sequencer.multiChoiceItems;

import com.cynotix.Log.Log;
import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.Reflect.ReflectiveCondition;
import com.cynotix.Reflect.ReflectiveExecutionException;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceAbstractItemDef;

public class MultiChoiceAbstractItem {

    private MultiChoiceAbstractItemDef mItemDef;
    private ReflectiveCondition mVisibleCondition;

    public MultiChoiceAbstractItem(MultiChoiceAbstractItemDef iItemDef, IReflectiveContext iStateDiagramContext) {
        mItemDef = iItemDef;
        mVisibleCondition = new ReflectiveCondition(iItemDef.getVisibleCondition(), iStateDiagramContext);
    }

    public MultiChoiceAbstractItemDef getItemDef() {
        return mItemDef;
    }

    public boolean isVisible() {
        return isConditionVerified(mVisibleCondition);
    }

    protected boolean isConditionVerified(ReflectiveCondition iCondition) {
        try {
            return iCondition.isVerified();
        } catch (ReflectiveExecutionException lExc) {
            Log.error(lExc);
            return false;
        }
    }

    public ReflectiveCondition getVisibleCondition() {
        return mVisibleCondition;
    }

}
