package com.cynotix.Sequencer;

import com.cynotix.Reflect.definition.EmptyReflectiveActionDef;
import com.cynotix.Reflect.definition.EmptyReflectiveConditionDef;
import com.cynotix.Reflect.definition.ReflectiveActionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;
import com.cynotix.Reflect.definition.ReflectiveObjectDef;
import com.cynotix.Sequencer.definition.TransitionWithRightsDef;
import com.cynotix.Sequencer.definition.TransitionWithRightsDef.StackDirection;
import com.cynotix.Sequencer.definition.multiChoiceItems.DetailedMultiChoiceItemDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceAbstractItemDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceItemDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceSwitchItemDef;
import com.cynotix.Sequencer.definition.states.MultiChoiceStateDef;
import com.cynotix.Sequencer.definition.states.MultiChoiceStateDef.MultiChoiceType;
import com.cynotix.Sequencer.definition.states.NormalStateDef;
import com.cynotix.StateDiagram.definition.StateDef;
import com.cynotix.StateDiagram.definition.TransitionDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Give some tools to create a states def easily.<BR>
 * This class contains some methods to facilitate the creation of the StateDiagram / Sequencer definition. 
 */
public abstract class StateDefs {
	/**
	 * State defs.
	 *
	 * @return the state def
	 */
	public abstract StateDef[] getStateDef();

	/**
	 * Return an empty array of {@link TransitionDef}.
	 *
	 * @return the transition def[]
	 */
	static protected TransitionDef[] noTransitions() {
		return new TransitionDef[] {};
	}

	/**
	 * Create a {@link NormalStateDef}, with rights to go to here and to go back
	 * to this state. State with several next transitions.
	 *
	 * @param iName
	 *            the name of the state def
	 * @param iTransitionDefs
	 *            the next transitions of the state
	 * @return the state def
	 */
	static protected NormalStateDef normalState(String iName, TransitionDef[] iTransitionDefs) {
		return new NormalStateDef(iName, iTransitionDefs, true, true);
	}

	/**
	 * Create a {@link NormalStateDef}, with rights to go to here.
	 * @param iName name of the state def
	 * @param iTransitionDefs the next transitions of the state
	 * @param iHasRightToGoBackToHere indicate if the user may return to this state (in the Sequencer mechanism)
	 * @return a new State def
	 */
	static protected NormalStateDef normalState(String iName, TransitionDef[] iTransitionDefs, boolean iHasRightToGoBackToHere) {
		return new NormalStateDef(iName, iTransitionDefs, true, iHasRightToGoBackToHere);
	}


	/**
	 * Construct a multiChoice state def.
	 *
	 * @param iName
	 *            name of the state
	 * @param iItems
	 *            items of the multi choice
	 * @param iIconKey
	 * 				the icon key of the state def
	 * @return a new MultiChoice state def
	 */
	static protected MultiChoiceStateDef multiChoice(String iName, MultiChoiceAbstractItemDef[] iItems, String iIconKey) {
		return new MultiChoiceStateDef(iName, iItems, iIconKey, true, true);
	}

	/**
	 * Construct a multiChoice state def.
	 *
	 * @param name
	 *            name of the state
	 * @param items
	 *            items of the multi choice
	 * @param iIconKey
	 * 				the icon key of the state def
	 * @param iStateType
	 * 				the kind of the MultiChoice
	 * @return a new MultiChoice state def
	 */
	static protected MultiChoiceStateDef multiChoice(String name, MultiChoiceAbstractItemDef[] items, String iIconKey,
			MultiChoiceType iStateType) {
		return new MultiChoiceStateDef(name, items, iIconKey, true, true, iStateType);
	}

	/**
	 * Construct a multiChoice state def for HOME, with no icon key
	 * @param iName the name of the state
	 * @param iItems the items 
	 * @return a new MultiChoice state def for HOME
	 */
	static protected MultiChoiceStateDef multiChoiceForHome(String iName, MultiChoiceAbstractItemDef[] iItems) {
		return new MultiChoiceStateDef(iName, iItems, null, true, true, MultiChoiceType.HOME);
	}

	/**
	 * Create an transition always loading the gotoState, and has the right to go back to that state
	 *
	 * @param iGotoState
	 *            the name of the target state to reach.
	 * @return a TransitionDef
	 */
	static protected TransitionWithRightsDef transition(String iGotoState) {
		return new TransitionWithRightsDef(iGotoState, true);
	}

	/**
	 * Create an transition always loading the gotoState, and has the right to go back to that state
	 *
	 * @param iGotoState
	 *            the name of the target state to reach.
	 * @param iStackDirection
	 * 			the direction of the new stack. If the state is not found, just goto next.
	 * @return a TransitionDef
	 */
	static protected TransitionWithRightsDef transition(String iGotoState, StackDirection iStackDirection) {
		return transition(iGotoState, true, iStackDirection);
	}
	
	/**
	 * Create an transition containing the pre-condition iPreConditionDef and
	 * loading the gotoState
	 *
	 * @param iPreConditionDef
	 *            the pre-condition of the transition.
	 * @param iGotoState
	 *            the name of the target state to reach.
	 * @return a TransitionDef
	 */
	static protected TransitionWithRightsDef transition(ReflectiveConditionDef iPreConditionDef,
			String iGotoState) {
		return transition(iPreConditionDef, emptyPostAction(), emptyCancelAction(),
				iGotoState, true, StackDirection.GO_NEXT);
	}

	/**
	 * Create an transition containing the pre-condition iPreConditionDef and
	 * loading the gotoState
	 *
	 * @param iPreConditionDef
	 *            the pre-condition of the transition.
	 * @param iGotoState
	 *            the name of the target state to reach.
	 * @param iStackDirection
	 * 			the direction of the new stack. If the state is not found, just goto next.
	 * @return a TransitionDef
	 */
	static protected TransitionWithRightsDef transition(ReflectiveConditionDef iPreConditionDef,
			String iGotoState, StackDirection iStackDirection) {
		return transition(iPreConditionDef, emptyPostAction(), emptyCancelAction(),
				iGotoState, true, iStackDirection);
	}

	/**
	 * Create an transition always loading the gotoState.
	 *
	 * @param iGotoState
	 *            the name of the target state to reach.
	 * @param iHasRightToGoBack
	 *            specify if the reverse action is allowed
	 * @return a TransitionDef
	 */
	static protected TransitionWithRightsDef transition(String iGotoState, boolean iHasRightToGoBack) {
		return transition(iGotoState, iHasRightToGoBack, StackDirection.GO_NEXT);
	}
	
	/**
	 * Create an transition always loading the gotoState.
	 *
	 * @param iGotoState
	 *            the name of the target state to reach.
	 * @param iHasRightToGoBack
	 *            specify if the reverse action is allowed
	 * @param iStackDirection
	 * 			the direction of the new stack. If the state is not found, just goto next.
	 * 
	 * @return a TransitionDef
	 */
	static protected TransitionWithRightsDef transition(String iGotoState, boolean iHasRightToGoBack, StackDirection iStackDirection) {
		return transition(emptyPreCondition(), emptyPostAction(), emptyCancelAction(), iGotoState, iHasRightToGoBack, iStackDirection);
	}

	/**
	 * Create an transition containing the pre-condition iPreConditionDef and
	 * loading the gotoState
	 *
	 * @param iPreConditionDef
	 *            the pre-condition of the transition.
	 * @param iPostAction
	 *            the post-action of the state to reach
	 * @param iGotoState
	 *            the name of the target state to reach.
	 * @return a TransitionDef
	 */
	static protected TransitionWithRightsDef transition(ReflectiveConditionDef iPreConditionDef,
			ReflectiveActionDef iPostAction, String iGotoState) {
		return transition(iPreConditionDef, iPostAction, emptyCancelAction(), iGotoState);
	}

	/**
	 * Create an transition containing the pre-condition iPreConditionDef and
	 * loading the gotoState
	 *
	 * @param iPreConditionDef
	 *            the pre-condition of the transition.
	 * @param iPostAction
	 *            the post-action of the state to reach
	 * @param iCancelAction
	 *            the post-action but for the cancel action.
	 * @param iGotoState
	 *            the name of the target state to reach.
	 * @return a TransitionDef
	 */
	static protected TransitionWithRightsDef transition(ReflectiveConditionDef iPreConditionDef,
			ReflectiveActionDef iPostAction, ReflectiveActionDef iCancelAction, String iGotoState) {
		return transition(iPreConditionDef, iPostAction, iCancelAction,
				iGotoState, true, StackDirection.GO_NEXT);	}

	/**
	 * Create an transition containing the pre-condition iPreConditionDef and
	 * loading the gotoState
	 *
	 * @param iPreConditionDef
	 *            the pre-condition of the transition.
	 * @param iPostAction
	 *            the post-action of the state to reach
	 * @param iCancelAction
	 *            the post-action but for the cancel action.
	 * @param iGotoState
	 *            the name of the target state to reach.
	 * @param iHasRightToGoBack
	 *            specify if the reverse action is allowed
	 * @param iStackDirection
	 * 			the direction of the new stack. If the state is not found, just goto next.
	 * @return a TransitionDef
	 */
	static protected TransitionWithRightsDef transition(ReflectiveConditionDef iPreConditionDef,
			ReflectiveActionDef iPostAction, ReflectiveActionDef iCancelAction, String iGotoState,
			boolean iHasRightToGoBack, StackDirection iStackDirection) {
		return new TransitionWithRightsDef(iPreConditionDef, iPostAction, iCancelAction,
				iGotoState, iHasRightToGoBack, iStackDirection);
	}
	
	protected static TransitionWithRightsDef transition(ReflectiveConditionDef iPreConditionDef,
			ReflectiveActionDef iPostAction, String iGotoState, boolean iHasRightToGoBack, StackDirection iStackDirection) {
		return transition(iPreConditionDef, iPostAction, emptyCancelAction(), iGotoState, iHasRightToGoBack, iStackDirection);
	}

	/**
	 * Create an Item on MultiChoice State.
	 * 
	 * @param iVisibleCondition
	 *            the visible condition, which displays the item if true
	 * @param iLabel
	 *            the Label of the Item
	 * @param iTransitionDef
	 *            the transitionDef to be done.
	 * @return the MultiChoiceItem
	 */
	protected MultiChoiceItemDef item(
			ReflectiveConditionDef iVisibleCondition,
			String iLabel, TransitionWithRightsDef iTransitionDef) {
		return new MultiChoiceItemDef(iVisibleCondition, iLabel, iTransitionDef);
	}

	/**
			 * Create a detailed Item on MultiChoice State.
			 * 
			 * @param iVisibleCondition
			 *            the visible condition, which displays the item if true
			 * @param iLabel
			 *            the Label of the Item
			 * @param iTransitionDef
			 *            the transitionDef to be done.
			 * @return the MultiChoiceItem
			 */
	protected DetailedMultiChoiceItemDef detailedItem(
			ReflectiveConditionDef iVisibleCondition,
			String iLabel, TransitionWithRightsDef iTransitionDef) {
		return new DetailedMultiChoiceItemDef(iVisibleCondition, iLabel, iTransitionDef);
	}

	/**
	 * Create an Item on MultiChoice State.
	 * 
	 * @param iLabel
	 *            the Label of the Item
	 * @param iTransitionDef
	 *            the transitionDef to be done.
	 * @return the MultiChoiceItem
	 */
	protected MultiChoiceItemDef item(String iLabel, TransitionWithRightsDef iTransitionDef) {
		return new MultiChoiceItemDef(iLabel, iTransitionDef);
	}

	/**
	 * Create a detailed item on MultiChoice State.
	 * 
	 * @param iLabel
	 *            the Label of the Item
	 * @param iTransitionDef
	 *            the transitionDef to be done.
	 * @return the MultiChoiceItem
	 */
	protected DetailedMultiChoiceItemDef detailedItem(String iLabel, TransitionWithRightsDef iTransitionDef) {
		return new DetailedMultiChoiceItemDef(iLabel, iTransitionDef);
	}

	/**
	 * Create a SwitchItem on MultiChoice State, which goes through
	 * iTransitionDefIfYes or iTransitionDefIfNo.
	 * 
	 * @param iVisibleCondition
	 *            the condition calling a method checking the visible condition.
	 * @param iLabel
	 *            the label of the switch
	 * @param iSwitchCondition
	 *            the switch condition, which decides which series of methods
	 *            will be called on ok button.
	 * @param iTransitionDefIfYes
	 *            the transition to make if the switch condition (and preCondition if yes)
	 *            returns true.
	 * @param iTransitionDefIfNo
	 *            the transition to make if the switch condition (and preCondition if no)
	 *            returns false.
	 * @return the SwitchItem
	 */
	protected MultiChoiceSwitchItemDef switchItem(
			ReflectiveConditionDef iVisibleCondition, String iLabel,
			ReflectiveConditionDef iSwitchCondition, TransitionWithRightsDef iTransitionDefIfYes,
			TransitionWithRightsDef iTransitionDefIfNo) {
		return new MultiChoiceSwitchItemDef(iVisibleCondition, iLabel,
				iSwitchCondition, iTransitionDefIfYes,
				iTransitionDefIfNo);
	}

	/**
	 * Create a SwitchItem on MultiChoice State, which goes through
	 * iTransitionDefIfYes or iTransitionDefIfNo.
	 * 
	 * @param iLabel
	 *            the label of the switch
	 * @param iSwitchCondition
	 *            the switch condition, which decides which series of methods
	 *            will be called on ok button.
	 * @param iTransitionDefIfYes
	 *            the transition to make if the switch condition (and preCondition if yes)
	 *            returns true.
	 * @param iTransitionDefIfNo
	 *            the transition to make if the switch condition (and preCondition if no)
	 *            returns false.
	 * @return the SwitchItem
	 */
	protected MultiChoiceSwitchItemDef switchItem(
			String iLabel, ReflectiveConditionDef iSwitchCondition,
			TransitionWithRightsDef iTransitionDefIfYes, TransitionWithRightsDef iTransitionDefIfNo) {
		return new MultiChoiceSwitchItemDef(iLabel, iSwitchCondition,
				iTransitionDefIfYes, iTransitionDefIfNo);
	}

	/**
	 * Concat two arrays of TransitionDef in one array of TransitionDef.
	 * 
	 * @param iArray1
	 *            The first array
	 * @param iArray2
	 *            The second array
	 * @return a new array containing the elements of array1 and array2.
	 */
	public static TransitionDef[] concatArraysTransitions(TransitionDef[] iArray1, TransitionDef[] iArray2) {
		List<TransitionDef> lTransitions = new ArrayList<TransitionDef>(Arrays.asList(iArray1));
		lTransitions.addAll(Arrays.asList(iArray2));
		return lTransitions.toArray(new TransitionDef[] {});
	}

	/**
	 * Concat two arrays of StateDef in one array of StateDef.
	 *
	 * @param iArray1
	 *            The first array
	 * @param iArray2
	 *            The second array
	 * @return a new array containing the elements of array1 and array2.
	 */
	public static StateDef[] concatArraysStates(StateDef[] iArray1, StateDef[] iArray2) {
		List<StateDef> lStates = new ArrayList<StateDef>(Arrays.asList(iArray1));
		lStates.addAll(Arrays.asList(iArray2));
		return lStates.toArray(new StateDef[] {});
	}

	/**
	 * Create a {@link ReflectiveActionDef} from the {@link ReflectiveObjectDef}
	 * given in parameters. This {@link ReflectiveActionDef} can be used to
	 * csreate some actions in the {@link TransitionDef}
	 * 
	 * @param iActions
	 *            the actions (the pre-condition, post-action and cancel-action)
	 *            can be simplified
	 * @return a {@link ReflectiveActionDef} with all methods without
	 *         any verification.
	 */
	static protected ReflectiveActionDef actions(ReflectiveActionDef... iActions) {
		return new ReflectiveActionDef(getMethodsFrom(iActions));
	}

	/**
	 * Create a {@link ReflectiveConditionDef} from the
	 * {@link ReflectiveObjectDef} given in parameters. This
	 * {@link ReflectiveConditionDef} can be used to csreate the pre-condition
	 * in the {@link TransitionDef}
	 * 
	 * @param iConditions
	 *            the conditions ({@link ReflectiveObjectDef}) with at least
	 *            one method to call.
	 * @return a {@link ReflectiveConditionDef} of all with all methods to be
	 *         verified. At the end of the precondition, all methods must return
	 *         true.
	 */
	static protected ReflectiveConditionDef conditions(ReflectiveConditionDef... iConditions) {
		return new ReflectiveConditionDef(getMethodsFrom(iConditions));
	}

	/**
	 * Get the methods from a list of {@link ReflectiveObjectDef}, as given by
	 * {@link ReflectiveObjectDef#getMethodNames()}
	 * 
	 * @param iObjets
	 *            the object to concat
	 * @return a collection of all methods from all the
	 *         {@link ReflectiveObjectDef} given in parameters
	 */
	private static String[] getMethodsFrom(ReflectiveObjectDef... iObjets) {
		List<String> lMethods = new ArrayList<String>(Arrays.asList(iObjets[0].getMethodNames()));
		for (int i = 1; i < iObjets.length; i++) {
			lMethods.addAll(Arrays.asList(iObjets[i].getMethodNames()));
		}
		return lMethods.toArray(new String[] {});
	}

	/**
	 * Creates an empty pre condition.
	 *
	 * @return a new empty reflective condition def
	 */
	static protected EmptyReflectiveConditionDef emptyPreCondition() {
		return new EmptyReflectiveConditionDef();
	}

	/**
	 * Creates an empty action.
	 *
	 * @return a new empty reflective action def
	 */
	static protected EmptyReflectiveActionDef emptyPostAction() {
		return new EmptyReflectiveActionDef();
	}

	/**
	 * Creates an empty cancel action.
	 *
	 * @return a new empty reflective action def
	 */
	static protected EmptyReflectiveActionDef emptyCancelAction() {
		return new EmptyReflectiveActionDef();
	}
}
