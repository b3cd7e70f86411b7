package com.cynotix.Sequencer.definition;

import com.cynotix.Sequencer.definition.states.MultiChoiceStateDef;
import com.cynotix.Sequencer.definition.states.NormalStateDef;
import com.cynotix.StateDiagram.StateDiagramCheckProblem;
import com.cynotix.StateDiagram.definition.StateDef;
import com.cynotix.StateDiagram.definition.StateDiagramDef;
import com.cynotix.StateDiagram.definition.TransitionDef;

public class SequencerDef extends StateDiagramDef
{
    /**
     * @param iStateDefs
     *            the array containing the states definitions of the state diagram.
     * @param iInitialState
     *            the name of the initial state, which can also be the name of a multichoice
     * @param iFinalStateNames
     *            the array containing the names of the final states.
     */
    public SequencerDef(StateDef[] iStateDefs, String iInitialState, String[] iFinalStateNames)
    {
        super(iStateDefs, new String[] {iInitialState}, iFinalStateNames);
    }

    /**
     * Checks the correctness and completeness of the entire def.
     * 
     * @return an array of StateDiagramCheckProblems each identifying a problem with the entire def. Empty if no
     *         problems
     */
    protected StateDiagramCheckProblem[] checkAll(StateDef[] iStateDefs)
    {
        StateDiagramCheckProblem[] lProblems = super.checkAll(iStateDefs);
        lProblems = StateDiagramCheckProblem.addProblems(lProblems, checkNoStandStillTransitions());
        lProblems = StateDiagramCheckProblem.addProblems(lProblems, checkStateDefTypes());
        lProblems = StateDiagramCheckProblem.addProblems(lProblems, checkTransitionDefTypes());
        return lProblems;
    }

    /**
     * creates a new Problem per transition having the same source and target
     * 
     * @return as many problems as there are transitions having the same source and target.
     */
    private StateDiagramCheckProblem[] checkNoStandStillTransitions()
    {
        StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
        TransitionDef[] lTransitionDefs = getTransitionDefs();
        for (int i = 0; i < lTransitionDefs.length; i++)
        {
            StateDef lOriginStateDef = lTransitionDefs[i].getOriginStateDef();
            if (lOriginStateDef.equals(lTransitionDefs[i].getTargetStateDef()))
            {
                lProblems = StateDiagramCheckProblem.addProblem(lProblems, new StateDiagramCheckProblem(
                        "The transition " + lTransitionDefs[i].getName() + " has the same origin and target: "
                                                + lTransitionDefs[i].getOriginStateDef().getName()));
            }
        }
        return lProblems;
    }

    /*
     * Checks that all the state defs are of one of the following classes: MultiChoiceStateDef and NormalStateDef.
     */
    private StateDiagramCheckProblem[] checkStateDefTypes()
    {
        StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
        StateDef[] lStateDefs = getStateDefs();
        for (int i = 0; i < lStateDefs.length; i++)
        {
            if ((!(lStateDefs[i] instanceof MultiChoiceStateDef)) && (!(lStateDefs[i] instanceof NormalStateDef)))
            {
                lProblems = StateDiagramCheckProblem.addProblem(
                        lProblems,
                        new StateDiagramCheckProblem("the state definition " + lStateDefs[i].getName()
                                                + " must be of the type MultiChoiceStateDef " + "or NormalStateDef"));
            }
        }
        return lProblems;
    }

    /*
     * Checks that all the transitions defs are of the class TransitionWithRightsDef
     */
    private StateDiagramCheckProblem[] checkTransitionDefTypes()
    {
        StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
        TransitionDef[] lTransitionDefs = getTransitionDefs();
        for (int i = 0; i < lTransitionDefs.length; i++)
        {
            if ((!(lTransitionDefs[i] instanceof TransitionWithRightsDef)))
            {
                lProblems = StateDiagramCheckProblem.addProblem(lProblems, new StateDiagramCheckProblem(
                        "the transition definition " + lTransitionDefs[i].getName() + " must be of the type "
                                                + "TransitionWithRightsDef"));
            }
        }
        return lProblems;
    }
}
