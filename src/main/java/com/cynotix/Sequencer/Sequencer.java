package com.cynotix.Sequencer;

import com.cynotix.Reflect.ReflectiveConsistencyException;
import com.cynotix.Sequencer.definition.SequencerDef;
import com.cynotix.Sequencer.definition.TransitionWithRightsDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceAbstractItemDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceCaptionDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceFillerDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceItemDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceSwitchItemDef;
import com.cynotix.Sequencer.definition.states.AdvancedStateDef;
import com.cynotix.Sequencer.definition.states.MultiChoiceStateDef;
import com.cynotix.Sequencer.definition.states.NormalStateDef;
import com.cynotix.Sequencer.definition.states.StateWithRightsDef;
import com.cynotix.Sequencer.multiChoiceItems.MultiChoiceAbstractItem;
import com.cynotix.Sequencer.multiChoiceItems.MultiChoiceCaption;
import com.cynotix.Sequencer.multiChoiceItems.MultiChoiceFiller;
import com.cynotix.Sequencer.multiChoiceItems.MultiChoiceItem;
import com.cynotix.Sequencer.multiChoiceItems.MultiChoiceSwitchItem;
import com.cynotix.StateDiagram.SingleStateDiagram;
import com.cynotix.StateDiagram.State;
import com.cynotix.StateDiagram.StateDiagramCheckProblem;
import com.cynotix.StateDiagram.Transition;
import com.cynotix.StateDiagram.definition.StateDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * A sequencer is a state-driven machine of actions, made with states,
 * transitions, preconditions and post conditions, with historic of states and
 * transitions (see {@link #doTransition(Transition)}, {@link #undo()},
 * {@link #getHistoricStates()}, {@link #getHistoricTransitions()}).
 */
public class Sequencer extends SingleStateDiagram {
	/**
	 * Instantiates a new sequencer.
	 *
	 * @param iSequencerDef
	 *            the sequencer def
	 * @param iContext
	 *            the Sequencer context
	 */
	public Sequencer(SequencerDef iSequencerDef, ISequencerContext iContext) {
		super(iSequencerDef, iContext);
	}

	@Override
	protected StateDiagramCheckProblem[] checkMethodNames() {
		// The multi-choice item checks are added to the base class's problems, not run in place of
		// them.
		StateDiagramCheckProblem[] lProblems = super.checkMethodNames();
		lProblems = StateDiagramCheckProblem.addProblems(lProblems,
				checkMultiChoiceStateMethodNames());
		return lProblems;
	}

	/**
	 * Check the method names of the multiple choice state.
	 *
	 * @return an empty array if the tags are ok, otherwise an array of {@link StateDiagramCheckProblem}.
	 */
	protected StateDiagramCheckProblem[] checkMultiChoiceStateMethodNames() {
		StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];

		State[] lStates = getStateDefsAndStates().values().toArray(new State[0]);
		for (int i = 0; i < lStates.length; i++) {
			if (lStates[i] instanceof MultiChoiceState) {
				MultiChoiceState lState = (MultiChoiceState) lStates[i];
				MultiChoiceAbstractItem[] lItems = lState.getMultiChoiceAbstractItems();
				for (int j = 0; j < lItems.length; j++) {
					try {
						lItems[j].getVisibleCondition().checkMethods();
						if (lItems[j] instanceof MultiChoiceItem) {
							((MultiChoiceItem) lItems[j]).getPreCondition().checkMethods();
						}
						if (lItems[j] instanceof MultiChoiceSwitchItem) {
							((MultiChoiceSwitchItem) lItems[j]).getSwitchCondition().checkMethods();
							((MultiChoiceSwitchItem) lItems[j]).getPreConditionIfNo().checkMethods();
						}
					} catch (ReflectiveConsistencyException lExc) {
						// Only the first failing condition of an item is reported, because the
						// exception skips that item's remaining checks. Checking then continues
						// with the next item.
						lProblems = StateDiagramCheckProblem.addProblems(lProblems, lExc.getMessages());
					}
				}
			}
		}
		return lProblems;
	}

	/**
	 * Gets the next allowed transitions on a state field.
	 *
	 * @param iTargetClass
	 *            the class of the state (NormalStateDef, MultiChoiceStateDef,
	 *            AdvancedStateDef)
	 * @return the next allowed transitions on the state
	 */
	protected Transition[] getNextAllowedTransitions(Class<?> iTargetClass) {
		Transition[] lTransitions = getNextAllowedTransitions();
		List<Transition> lExpectedTransitions = new ArrayList<Transition>();
		for (int i = 0; i < lTransitions.length; i++) {
			// This compares the exact class, so a subclass of iTargetClass does not match.
			if (lTransitions[i].getTransitionDef().getTargetStateDef().getClass() == iTargetClass) {
				lExpectedTransitions.add(lTransitions[i]);
			}
		}
		return lExpectedTransitions.toArray(new Transition[0]);
	}

	/**
	 * Go to an advanced state, containing other normal states.
	 *
	 * @return the target state
	 */
	public State goAdvancedState() {
		// The random suffix gives each call its own def name, so a new def key goes into the state
		// map each time.
		return goAdvancedState("advancedState" + Math.random());
	}

	/**
	 * Go to an advanced state, containing other normal states.
	 *
	 * @param iName
	 *            the name of the state
	 * @return the target state
	 */
	public State goAdvancedState(String iName) {
		AdvancedStateDef lAdvancedStateDef = new AdvancedStateDef(iName);
		// The def is created on the fly and registered before getState is called, so getState can
		// find its state.
		getStateDefsAndStates().put(lAdvancedStateDef, createState(lAdvancedStateDef));
		return goState(getState(lAdvancedStateDef), true);
	}

	/**
	 * reverse compatible to {@link #undo()}, remove the last history step, but doesn't redo it.<br>
	 * NB : will perform the revert actions for this transition.
	 *
	 * @return the new current state
	 */
	public State goPreviousState() {
		if (!canGoPreviousState()) {
			throw new IllegalStateException("can't go to the previous state");
		}
		undo(true);
		return getCurrentState();
	}

	/**
	 * go to first state and reset the historic.<br>
	 * NB : will perform the revert actions for each transition.
	 *
	 * @return the new current state
	 */
	public State goFirstStateAndResetHistoric() {
		if (!canGoFirstState()) {
			throw new IllegalStateException("can't go to the first state");
		}
		// Steps are unwound first, so their revert actions run before the context is reset.
		resetSteps();
		getSequencerContext().reset();
		return getCurrentState();
	}

	/**
	 * reverse compatible to {@link #doTransition(Transition)},
	 * with a single transition (if several are possible, will just choose the first one)
	 *
	 * @return the new current state
	 */
	public State goNextState() {
		if (!canGoNextState()) {
			throw new IllegalStateException("can't go to the next state");
		}
		if (getCurrentState() instanceof AdvancedState) {
			// Going "next" from an advanced state means leaving it by undoing back to the state it
			// was entered from. This can still throw if that undo is not allowed.
			return goPreviousState();
		}
		Transition[] lTransitions = getNextAllowedTransitions();
		if (lTransitions.length == 0) {
			throw new IllegalStateException("there is not a next transition");
		}
		doTransition(lTransitions[0]);
		// Returns the state for the chosen transition's target def, which is the first allowed
		// transition.
		return getState((StateWithRightsDef) lTransitions[0].getTransitionDef().getTargetStateDef());
	}

	/**
	 * Goes to the named state by using a hand-made transition.
	 *
	 * @param iStateDefName
	 *            the state def name
	 * @param iHasRightToGoBack
	 *            to specify if we can revert this state.
	 * @return the state
	 */
	public State goState(String iStateDefName, boolean iHasRightToGoBack) {
		// The cast is done before the null check; casting a null result is fine, so an unknown
		// name still reaches the exception below.
		StateWithRightsDef lStateDef = (StateWithRightsDef) getStateDiagramDef().getStateDef(iStateDefName);
		if (lStateDef == null) {
			throw new IllegalArgumentException("unkown state");
		}
		return goState(getState(lStateDef), iHasRightToGoBack);
	}

	/**
	 * Goes to the given state by using a hand-made transition
	 * from the current state.
	 * 
	 * @param iState
	 *            the next state
	 * @param iHasRightToGoBack
	 *            to specify if we can revert this state.
	 * @return the next state
	 */
	public State goState(final State iState, boolean iHasRightToGoBack) {
		// The origin is captured now, because the anonymous def's getOriginStateDef is called
		// after the transition, when the current state has already changed.
		final StateDef lOriginStateDef = getCurrentState().getStateDef();
		TransitionWithRightsDef lTransition = new TransitionWithRightsDef(iState.getStateDef().getName(),
				iHasRightToGoBack) {
			@Override
			public StateDef getOriginStateDef() {
				return lOriginStateDef;
			}

			@Override
			public StateDef getTargetStateDef() {
				return iState.getStateDef();
			}
		};
		doTransition(createTransition(lTransition));
		return iState;
	}

	/**
	 * Do the transition from the current state to the state in transition def
	 * targetState. If the direction is go back, the post action is executed,
	 * and the historic of transitions / State is undone back to the target State.
	 */
	@Override
	public void doTransition(Transition iTransition) {
		// Only GO_BACK transitions unwind the history. Every other direction is passed to the base
		// transition handling.
		if (getTransitionDef(iTransition).getDirection().equals(TransitionWithRightsDef.StackDirection.GO_BACK)) {
			doTransitionGoBack(iTransition);
		} else {
			super.doTransition(iTransition);
		}
	}

	/**
	 * Go back to the target state of the transition: the post action is
	 * executed, then the historic of transitions / State is undone until
	 * the target State is the current one.<BR>
	 * If the state is out of the current stack, act like a simple transition
	 */
	public void doTransitionGoBack(Transition iTransition) {
		StateDef lStateDef = getTransitionDef(iTransition).getTargetStateDef();

		// A target that is not in the history cannot be unwound to, so the go-back becomes an
		// ordinary forward transition.
		boolean lIsTargetStateFound = isStateInTheHistoric(getState(lStateDef));
		if (!lIsTargetStateFound) {
			super.doTransition(iTransition);
			return;
		}
		// The transition is checked before its post action runs, and the history is unwound only
		// after the post action.
		checkTransition(iTransition);
		iTransition.getPostAction().execute();
		// The loop always undoes at least once, then keeps undoing until the current state's name
		// matches the target's. It stops at the most recent history entry with that name. It
		// relies on the name-based search above having found the target.
		do {
			undo();
		} while (!getCurrentState().getStateDef().getName().equals(lStateDef.getName()));
	}

	/**
	 * Goes from the current multi choice state to another state through the
	 * given transition (prefer using {@link #doTransition(Transition)}
	 *
	 * @param iTransition
	 *            the next transition
	 * @return the target state
	 */
	public State goFromMultiChoiceTo(Transition iTransition) {
		// The transition must have a verified precondition and must start from the current state's
		// def.
		if (!iTransition.getPreCondition().isVerified()
				|| !iTransition.getTransitionDef().getOriginStateDef().equals(getCurrentState().getStateDef())) {
			throw new IllegalArgumentException("not allowed to go through this transition (target state = "
					+ getTransitionDef(iTransition).getTargetStateDef().getName() + ")");
		}
		doTransition(iTransition);
		return getState(getTransitionDef(iTransition).getTargetStateDef());
	}

	/**
	 * Checks if the sequencer can remove the previous transition.<br>
	 * To return true, its necessary that :
	 * <ul>
	 * <li>there is a transition in the history,</li>
	 * <li>the last transition can be reverted</li>
	 * <li>the current state can be reverted</li>
	 * <li>the last state can be reverted.</li>
	 * </ul>
	 * 
	 * @return true, if can revert the last transition
	 */
	public boolean canGoPreviousState() {
		// A single history entry means no transition has been done yet, so there is nothing to
		// revert.
		if (getHistoricStates().size() == 1) {
			return false;
		}
		if (!((StateWithRightsDef) getCurrentState().getStateDef()).hasRightToGoBack()) {
			return false;
		}
		// The top transition is the one that led into the current state, and its origin is the
		// state that going back returns to.
		Transition lTransition = getHistoricTransitions().peek();
		TransitionWithRightsDef lDef = (TransitionWithRightsDef) lTransition.getTransitionDef();
		if (lDef.hasRightToGoBack()
				&& ((StateWithRightsDef) lDef.getOriginStateDef()).hasRightToGoBackToHere()) {
			return true;
		}

		return false;
	}

	/**
	 * Checks if we can go to the next state.
	 *
	 * @return true, if can go next state
	 */
	public boolean canGoNextState() {
		// A multi-choice state has no single "next" state. Leaving it goes through
		// goFromMultiChoiceTo.
		if (getCurrentState() instanceof MultiChoiceState) {
			return false;
		}
		if (getCurrentState() instanceof AdvancedState) {
			return true;
		}
		// Only transitions leading to normal or multi-choice states count here. Transitions to
		// advanced states are ignored.
		Transition[] lTransitionsToNormalState = getNextAllowedTransitions(NormalStateDef.class);
		Transition[] lTransitionsToMultiChoiceState = getNextAllowedTransitions(MultiChoiceStateDef.class);
		if (lTransitionsToNormalState.length == 0 && lTransitionsToMultiChoiceState.length == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Checks if we can goes to the first state.
	 *
	 * @return true, if can go first state
	 */
	public boolean canGoFirstState() {
		return true;
	}

	/**
	 * Indicates if the current state is a final state (the end of the
	 * diagram'def).
	 *
	 * @return true, if is the final state
	 */
	public boolean isFinalState() {
		return getStateDiagramDef().isFinalState(getCurrentState().getStateDef());
	}

	/**
	 * indicates if the historic of the stack contains the state def
	 *
	 * @param iState
	 *            the target state
	 * @return true if the state is found in the historic
	 */
	public boolean isStateInTheHistoric(State iState) {
		final String lTargetName = iState.getStateDef().getName();

		Stack lHistoric = getHistoricStates();
		boolean lIsTargetStateFound = false;
		for (int i = 0; i < lHistoric.size(); i++) {
			State lTarget = (State) lHistoric.get(i);
			// States are matched by def name, not by identity, so any state whose def has the same
			// name counts.
			if (lTarget.getStateDef().getName().equals(lTargetName)) {
				lIsTargetStateFound = true;
				break;
			}
		}
		return lIsTargetStateFound;
	}

	/**
	 * Return a specific sequencer context.
	 *
	 * @return the sequencer context
	 */
	public ISequencerContext getSequencerContext() {
		return (ISequencerContext) getStateDiagramContext();
	}

	/**
	 * Return the def from the current transition.
	 *
	 * @param iTransition
	 *            the transition
	 * @return The definition of the transition
	 */
	private TransitionWithRightsDef getTransitionDef(Transition iTransition) {
		return (TransitionWithRightsDef) iTransition.getTransitionDef();
	}

	/**
	 * Create a State corresponding to the StateDef
	 *
	 * @param iStateDef
	 *            the state def
	 * @return the corresponding state
	 */
	@Override
	protected State createState(StateDef iStateDef) {
		State lState = null;
		if (iStateDef instanceof NormalStateDef) {
			lState = new NormalState((NormalStateDef) iStateDef, this);
		} else if (iStateDef instanceof AdvancedStateDef) {
			lState = new AdvancedState((AdvancedStateDef) iStateDef, this);
		} else if (iStateDef instanceof MultiChoiceStateDef) {
			MultiChoiceAbstractItemDef[] lDefs = ((MultiChoiceStateDef) iStateDef).getItems();
			// Tranform the MultiChoiceAbstractItemDef in
			// MultiChoiceAbstractItem with the state's definition
			Vector<MultiChoiceAbstractItem> lItems = new Vector<MultiChoiceAbstractItem>();
			for (int j = 0; j < lDefs.length; j++) {
				MultiChoiceAbstractItem lItem = null;
				// Switch defs are tested before plain item defs, so a switch def that is also a
				// MultiChoiceItemDef gets built with both its yes and no transitions, not as a
				// plain item.
				if (lDefs[j] instanceof MultiChoiceSwitchItemDef) {
					MultiChoiceSwitchItemDef lDef = (MultiChoiceSwitchItemDef) lDefs[j];
					lItem = new MultiChoiceSwitchItem(lDef, getStateDiagramContext(), getTransition(lDef
							.getTransitionDefIfYes()), getTransition(lDef
							.getTransitionDefIfNo()));
				} else if (lDefs[j] instanceof MultiChoiceItemDef) {
					lItem = new MultiChoiceItem((MultiChoiceItemDef) lDefs[j], getStateDiagramContext(),
							getTransition(((MultiChoiceItemDef) lDefs[j]).getTransitionDef()));
				} else if (lDefs[j] instanceof MultiChoiceCaptionDef) {
					lItem = new MultiChoiceCaption(lDefs[j], getStateDiagramContext());
				} else if (lDefs[j] instanceof MultiChoiceFillerDef) {
					lItem = new MultiChoiceFiller(lDefs[j], getStateDiagramContext());
				} else {
					// An item def of any other type makes the whole multi-choice state fail to
					// build.
					throw new IllegalArgumentException("the object " + lDefs[j]
							+ "can not be treated by " + "the MultiChoice state");
				}
				lItems.add(lItem);
			}
			lState = new MultiChoiceState(
					(MultiChoiceStateDef) iStateDef,
					this,
					lItems.toArray(new MultiChoiceAbstractItem[0]));
		}
		// Stays null for a def that is neither normal, advanced nor multi-choice.
		return lState;
	}
}
