/*
 * Runtime wrapper around a state definition that asks its owning diagram for the transition and
 * state objects matching the definition's outgoing transitions, keeping only those whose
 * precondition currently holds.
 */
package com.cynotix.StateDiagram;

import com.cynotix.StateDiagram.definition.StateDef;
import com.cynotix.StateDiagram.definition.TransitionDef;

import java.util.ArrayList;

public class State {

    private StateDef mStateDef;
    private StateDiagram mStateDiagram;

    public State(StateDef iStateDef, StateDiagram iStateDiagram) {
        mStateDef = iStateDef;
        mStateDiagram = iStateDiagram;
    }

    public StateDef getStateDef() {
        return mStateDef;
    }

    public State[] getNextAllowedStates() {
        Transition[] lTransitions = getNextAllowedTransitions();
        State[] lStates = new State[lTransitions.length];
        for (int i = 0; i < lTransitions.length; i++) {
            // Targets come from the diagram's shared map, so the same State instance is returned
            // each time for a given definition.
            lStates[i] = mStateDiagram.getState(lTransitions[i].getTransitionDef().getTargetStateDef());
        }
        return lStates;
    }

    public Transition[] getNextAllowedTransitions() {
        TransitionDef[] lTransitionDefs = getStateDef().getAllNextTransitions();
        // A null array from the definition is treated like having no outgoing transitions.
        if (lTransitionDefs == null) return new Transition[0];
        ArrayList lArrayTransitions = new ArrayList();
        for (int i = 0; i < lTransitionDefs.length; i++) {
            // Transitions whose precondition is not verified right now are skipped, so the result
            // changes as the context changes.
            if (mStateDiagram.getTransition(lTransitionDefs[i]).getPreCondition().isVerified()) {
                lArrayTransitions.add(mStateDiagram.getTransition(lTransitionDefs[i]));
            }
        }
        return (Transition[]) lArrayTransitions.toArray(new Transition[0]);
    }


}
