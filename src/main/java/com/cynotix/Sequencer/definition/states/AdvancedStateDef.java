package com.cynotix.Sequencer.definition.states;

import com.cynotix.StateDiagram.definition.TransitionDef;

/**
 * This state has always a right to go back, and a right to come back to here
 * It has no next transitions : it's considered to be the last state.
 */
public class AdvancedStateDef extends StateWithRightsDef {

    public AdvancedStateDef(String iStateName) {
        super(iStateName, true, true);
    }

    public TransitionDef[] getAllNextTransitions() {
        return new TransitionDef[0];
    }

}
