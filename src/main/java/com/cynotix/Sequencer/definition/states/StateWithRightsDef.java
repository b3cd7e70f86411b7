/*
 * Base for state definitions that carry two go-back permissions, fixed at construction, and a
 * mutable flag that stays false until setGoBackTransitions is called.
 */
package com.cynotix.Sequencer.definition.states;

import com.cynotix.StateDiagram.definition.StateDef;

public abstract class StateWithRightsDef extends StateDef {

    private boolean mHasRightToGoBack;
    private boolean mHasRightToGoBackToHere;

    /**
     * indicate if this state is used in a Go back transition
     */
    private boolean mHasGoBackTransitions = false;

    public StateWithRightsDef(String iStateName, boolean iHasRightToGoBack, boolean iHasRightToGoBackToHere) {
        super(iStateName);
        mHasRightToGoBack = iHasRightToGoBack;
        mHasRightToGoBackToHere = iHasRightToGoBackToHere;
    }

    public boolean hasRightToGoBack() {
        return mHasRightToGoBack;
    }

    public boolean hasRightToGoBackToHere() {
        return mHasRightToGoBackToHere;
    }

    public boolean hasGoBackTransitions() {
        return mHasGoBackTransitions;
    }

    /**
     * This is the only setter here; the two right flags cannot change after construction.
     */
    public void setGoBackTransitions(boolean iHasGoBackTransitions) {
        mHasGoBackTransitions = iHasGoBackTransitions;
    }

}
