/*
 * Restricts the general diagram to a single current state. getCurrentState reads element 0 of the
 * inherited current-state array. getHistoricStates reduces each inherited history entry, a list of
 * states, to its first state. checkAll adds a check that the definition declares exactly one
 * initial state to the inherited method-name check.
 */
package com.cynotix.StateDiagram;

import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.StateDiagram.definition.StateDiagramDef;

import java.util.ArrayList;
import java.util.Stack;

/**
 * State diagram with only one initial state, and only one current state at most any time
 */
public class SingleStateDiagram extends StateDiagram {

    public SingleStateDiagram(StateDiagramDef iStateDiagramDef, IReflectiveContext iStateDiagramContext) {
        super(iStateDiagramDef, iStateDiagramContext);
    }

    public State getCurrentState() {
        // If the inherited array is empty, this read throws ArrayIndexOutOfBoundsException.
        return getCurrentStates()[0];
    }

    protected StateDiagramCheckProblem[] checkAll() {
        StateDiagramCheckProblem[] lProblems = checkMethodNames();
        lProblems = StateDiagramCheckProblem.addProblems(lProblems, checkSingleInitialState());
        return lProblems;
    }

    private StateDiagramCheckProblem[] checkSingleInitialState() {
        StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
        // Example: a definition with 0 or 2 initial states yields one problem whose message ends
        // in 0 or 2; exactly 1 yields an empty array.
        if (getStateDiagramDef().getInitialStates().length != 1) {
            lProblems = StateDiagramCheckProblem.addProblem(lProblems, new StateDiagramCheckProblem("A single state diagram must have 1 initial state instead of " + getStateDiagramDef().getInitialStates().length));
        }
        return lProblems;
    }

    public Stack getHistoricStates() {
        Stack<State> lStackStateDefs = new Stack<State>();
        Stack<ArrayList<State>> lStackVector = super.getHistoricStates();
        for (int i = 0; i < lStackVector.size(); i++) {
            // Index 0 of a Stack is its bottom, so pushing in index order keeps the same
            // bottom-to-top order as the inherited history.
            lStackStateDefs.push(lStackVector.get(i).get(0));
        }
        return lStackStateDefs;
    }

}
