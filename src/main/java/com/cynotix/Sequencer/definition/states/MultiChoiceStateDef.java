/*
 * Describes a state whose outgoing transitions come from a list of choice items rather than being
 * stored directly. getAllNextTransitions walks the items in order, keeps only the
 * MultiChoiceItemDef entries and flattens their transitions into one array, so other item kinds
 * contribute no transitions. The type defaults to PROCESS_MODE when the shorter constructor is
 * used.
 */
package com.cynotix.Sequencer.definition.states;

import com.cynotix.Sequencer.definition.TransitionWithRightsDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceAbstractItemDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceItemDef;
import com.cynotix.StateDiagram.definition.TransitionDef;

import java.util.Vector;

public class MultiChoiceStateDef extends StateWithRightsDef {

    public enum MultiChoiceType {HOME, MODEL_DEBRIEF, PROCESS_MODE};

    private MultiChoiceAbstractItemDef[] mItems = null;
    private String mIconKey;
    private MultiChoiceType mType;

    /**
     * Delegates to the full constructor, so every instance built this way has type PROCESS_MODE.
     */
    public MultiChoiceStateDef(String iStateName, MultiChoiceAbstractItemDef[] iItems, String iIconKey, boolean iHasRightToGoBack, boolean iHasRightToGoBackToHere) {
        this(iStateName, iItems, iIconKey, iHasRightToGoBack, iHasRightToGoBackToHere, MultiChoiceType.PROCESS_MODE);
    }

    public MultiChoiceStateDef(String iStateName, MultiChoiceAbstractItemDef[] iItems, String iIconKey, boolean iHasRightToGoBack, boolean iHasRightToGoBackToHere, MultiChoiceType iType) {
        super(iStateName, iHasRightToGoBack, iHasRightToGoBackToHere);
        mItems = iItems;
        mIconKey = iIconKey;
        mType = iType;
    }

    public MultiChoiceAbstractItemDef[] getItems() {
        return mItems;
    }

    public String getIconKey() {
        return mIconKey;
    }

    public MultiChoiceType getType() {
        return mType;
    }

    public TransitionDef[] getAllNextTransitions() {
        Vector<TransitionDef> lTransitions = new Vector<TransitionDef>();
        // A null items array makes this loop throw NullPointerException.
        for (int i = 0; i < mItems.length; i++) {
            // Instances of MultiChoiceItemDef or its subclasses pass this test. For example, items
            // [caption, item with 2 transitions, item with 1] yield 3 transitions in item order.
            if (mItems[i] instanceof MultiChoiceItemDef) {
                TransitionWithRightsDef[] lAllTransitionDefs = ((MultiChoiceItemDef) mItems[i]).getAllTransitionDefs();
                for ( TransitionWithRightsDef lTransition : lAllTransitionDefs ) {
                    lTransitions.add(lTransition);
                }
            }
        }
        // With no matching items the result is a zero-length array, not null.
        return lTransitions.toArray(new TransitionDef[0]);
    }

}
