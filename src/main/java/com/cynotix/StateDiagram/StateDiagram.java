/*
 * Runs a state diagram built from a definition: the constructor validates each transition's
 * reflective methods, fails with every problem found, then seeds the history with the initial
 * states. The current states are the top of a stack of state lists; each executed transition
 * pushes a modified copy, plus the transition on a parallel stack, and undo pops both. State and
 * Transition objects are created lazily, once per definition, through overridable factory methods,
 * and allowed moves are the union over all current states.
 */
package com.cynotix.StateDiagram;

import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.Reflect.ReflectiveConsistencyException;
import com.cynotix.StateDiagram.definition.StateDef;
import com.cynotix.StateDiagram.definition.StateDiagramDef;
import com.cynotix.StateDiagram.definition.TransitionDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

abstract public class StateDiagram {

    private StateDiagramDef mStateDiagramDef;
    private IReflectiveContext mStateDiagramContext;

    /**
     * Parallel to mHistoricStates, it always holds one fewer element: the transition that produced
     * each later entry.
     */
    private Stack<Transition> mHistoricTransitions = new Stack<Transition>();
    /**
     * Each entry is the full set of current states after one step; the bottom entry is the initial
     * set pushed by resetSteps and is never popped by undo.
     */
    private Stack<ArrayList<State>> mHistoricStates = new Stack<ArrayList<State>>();

    private Map<TransitionDef, Transition> mTransitionDefsAndTransitions = null;
    private Map<StateDef, State> mStateDefsAndStates = null;

    public StateDiagram(StateDiagramDef iStateDiagramDef, IReflectiveContext iStateDiagramContext) {
        mStateDiagramDef = iStateDiagramDef;
        mStateDiagramContext = iStateDiagramContext;
        // Problems are collected first, so the exception reports all of them at once.
        StateDiagramCheckProblem[] lProblems = checkAll();
        if (lProblems.length > 0) {
            throw new StateDiagramCheckException(lProblems);
        }
        // Seeds the history; without it getCurrentStates would throw on an empty stack.
        resetSteps();
    }

    /**
     * Performs all the checks of the state diagram, redefined in the subclasses
     * @return the problems found
     */
    protected StateDiagramCheckProblem[] checkAll() {
        // Subclasses can override this to add checks; here only the method-name check runs.
        return checkMethodNames();
    }

    /**
     * Check if all methods are OK in transitions defined in the state diagram context
     * @return the problems found in the method names of the transitions
     */
    protected StateDiagramCheckProblem[] checkMethodNames() {
        StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
        TransitionDef[] lTransitionDefs = mStateDiagramDef.getTransitionDefs();
        for (int i = 0; i < lTransitionDefs.length; i++) {
            TransitionDef lTransitionDef = lTransitionDefs[i];
            // The three checks share one try, so for a transition only the first failing check's
            // messages are kept and its later checks are skipped.
            try {
                getTransition(lTransitionDef).getPreCondition().checkMethods();
                getTransition(lTransitionDef).getPostAction().checkMethods();
                getTransition(lTransitionDef).getCancelAction().checkMethods();
            } catch (ReflectiveConsistencyException lExc) {
                lProblems = StateDiagramCheckProblem.addProblems(lProblems, lExc.getMessages());
            }
        }
        return lProblems;
    }

    protected State createState(StateDef iStateDef) {
        return new State(iStateDef, this);
    }

    protected Transition createTransition(TransitionDef iTransitionDef) {
        return new Transition(iTransitionDef, mStateDiagramContext);
    }

    public void resetSteps() {
        mHistoricStates.removeAllElements();
        mHistoricTransitions.removeAllElements();
        ArrayList<State> lCurrentState = new ArrayList<State>();
        StateDef[] lInitialStates = mStateDiagramDef.getInitialStates();
        for (int i = 0; i < lInitialStates.length; i++) {
            lCurrentState.add(getState(lInitialStates[i]));
        }
        mHistoricStates.push(lCurrentState);

    }

    /**
     * @return the current states at any time
     */
    protected State[] getCurrentStates() {
        // Returns an array copy, so callers cannot alter the history list through it.
        return mHistoricStates.peek().toArray(new State[0]);
    }

    public Transition[] getNextAllowedTransitions() {
        return getNextAllowedTransitions(getCurrentStates());
    }

    public State[] getNextAllowedStates() {
        return getNextAllowedStates(getCurrentStates());
    }

    public Transition[] getNextAllowedTransitions(State[] iStates) {
        ArrayList<Transition> lArrayTransitions = new ArrayList<Transition>();
        for (int i = 0; i < iStates.length; i++) {
            lArrayTransitions.addAll(Arrays.asList(iStates[i].getNextAllowedTransitions()));
        }
        return lArrayTransitions.toArray(new Transition[0]);
    }

    public State[] getNextAllowedStates(State[] iStates) {
        ArrayList<State> lArrayStates = new ArrayList<State>();
        for (int i = 0; i < iStates.length; i++) {
            // No duplicates are removed: a target reachable from two current states appears twice.
            lArrayStates.addAll(Arrays.asList(iStates[i].getNextAllowedStates()));
        }
        return lArrayStates.toArray(new State[0]);
    }

    /**
     * Executes iTransition on the current state
     * @param iTransition
     */
    public void doTransition(Transition iTransition) {
        checkTransition(iTransition);
        // The post action runs before the new step is recorded, so if it throws, the history is
        // left unchanged.
        iTransition.getPostAction().execute();
        // Cloning the top list keeps earlier entries intact for undo. Example: current [A, B] and
        // transition A to C give a new top [B, C], with [A, B] still below it.
        ArrayList<State> lNewState = (ArrayList<State>) mHistoricStates.peek().clone();
        lNewState.remove(getState(iTransition.getTransitionDef().getOriginStateDef()));
        lNewState.add(getState(iTransition.getTransitionDef().getTargetStateDef()));
        mHistoricStates.push(lNewState);
        mHistoricTransitions.push(iTransition);
    }

    /**
     * Checks that iTransition can be executed on the current state
     * @param iTransition
     */
    protected void checkTransition(Transition iTransition) {
        // The origin must be one of the current states; with several current states only that one
        // is replaced.
        if (!mHistoricStates.peek().contains(getState(iTransition.getTransitionDef().getOriginStateDef()))) {
            throw new IllegalArgumentException("the origin state is not consistent with the current state");
        }
        if (!iTransition.getPreCondition().isVerified()) {
            throw new IllegalArgumentException("the transition " + iTransition.getTransitionDef().getName() + " is not allowed");
        }
    }

    /**
     * Do a transition from its name
     * @param iTransitionName
     */
    public void doTransition(String iTransitionName) {
        // The name is resolved through the definition, then the transition goes through the same
        // checks as a direct call.
        TransitionDef lTransitionDef = mStateDiagramDef.getTransitionDef(iTransitionName);
        if (lTransitionDef == null) {
            throw new IllegalArgumentException("the transition name " + iTransitionName + " is unknown");
        }
        doTransition(getTransition(lTransitionDef));
    }

    /**
     * go back to previous step in the states sequence, without executing cancel actions
     */
    public void undo() {
        undo(false);
    }

    /**
     * Go back to previous step in the states sequence
     * @param iExecuteCancelActions true if cancel actions should be executed
     */
    public void undo(boolean iExecuteCancelActions) {
        // With only the initial entry left, undo does nothing.
        if (mHistoricStates.size() == 1) {
            return;
        }
        if (iExecuteCancelActions) {
            // The most recent transition's cancel action runs before popping; if it throws,
            // nothing is undone.
            mHistoricTransitions.lastElement().getCancelAction().execute();
        }
        mHistoricStates.pop();
        mHistoricTransitions.pop();
    }

    protected Map<StateDef, State> getStateDefsAndStates() {
        // Built once on first call; createState must not return null or this throws
        // IllegalStateException.
        if (mStateDefsAndStates == null) {
            mStateDefsAndStates = new HashMap<StateDef, State>();
            StateDef[] lStateDefs = getStateDiagramDef().getStateDefs();
            for (int i = 0; i < lStateDefs.length; i++) {
                State lState = createState(lStateDefs[i]);
                if (lState == null) throw new IllegalStateException();
                mStateDefsAndStates.put(lStateDefs[i], lState);
            }
        }
        return mStateDefsAndStates;
    }

    protected Map<TransitionDef, Transition> getTransitionDefsAndTransitions() {
        if (mTransitionDefsAndTransitions == null) {
            mTransitionDefsAndTransitions = new HashMap<TransitionDef, Transition>();
            TransitionDef[] lTransitionDefs = mStateDiagramDef.getTransitionDefs();
            for (int i = 0; i < lTransitionDefs.length; i++) {
                mTransitionDefsAndTransitions.put(lTransitionDefs[i], createTransition(lTransitionDefs[i]));
            }
        }
        return mTransitionDefsAndTransitions;
    }

    public State getState(StateDef iStateDef) {
        // Returns null for a definition not listed in the diagram definition.
        return getStateDefsAndStates().get(iStateDef);
    }

    public Transition getTransition(TransitionDef iTransitionDef) {
        return getTransitionDefsAndTransitions().get(iTransitionDef);
    }

    public Stack<ArrayList<State>> getHistoricStates() {
        // Shallow clone: the caller gets its own stack, but the lists inside are the history's own
        // objects.
        return (Stack<ArrayList<State>>) mHistoricStates.clone();
    }

    public Stack<Transition> getHistoricTransitions() {
        return (Stack<Transition>) mHistoricTransitions.clone();
    }

    public StateDiagramDef getStateDiagramDef() {
        return mStateDiagramDef;
    }

    protected IReflectiveContext getStateDiagramContext() {
        return mStateDiagramContext;
    }

}
