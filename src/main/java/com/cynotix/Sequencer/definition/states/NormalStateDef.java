/*
 * Describes a state whose next transitions are a fixed array given at construction.
 */
package com.cynotix.Sequencer.definition.states;

import com.cynotix.StateDiagram.definition.TransitionDef;

public class NormalStateDef extends StateWithRightsDef {

    private TransitionDef[] mTransitionDefs;

    public NormalStateDef(String iStateName, TransitionDef[] iTransitionDefs, boolean iHasRightToGoBack, boolean iHasRightToGoBackToHere) {
        super(iStateName, iHasRightToGoBack, iHasRightToGoBackToHere);
        mTransitionDefs = iTransitionDefs;
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this definition; returns
     * null if built with null.
     */
    public TransitionDef[] getAllNextTransitions() {
        return mTransitionDefs;
    }

}
