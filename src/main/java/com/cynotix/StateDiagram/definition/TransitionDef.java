package com.cynotix.StateDiagram.definition;

import com.cynotix.Reflect.definition.ReflectiveActionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;
import com.cynotix.StateDiagram.StateDiagramCheckProblem;

/**
 * <p>
 * Title: K-Framework
 * </p>
 * <p>
 * Description: The definition of a transition leading from a state to an other
 * state. It contains a condition to check to go to the next state, and an
 * action that is called when executing this transition. Note that the
 * transition is created with the name of the state where it leads to; the
 * target state definition itself is resolved in postInit().
 * </p>
 * 
 */
public class TransitionDef
{
    /**
     * The name of the transition.
     */
    private String mName = null;

    /**
     * The origin state of this transition.
     */
    private StateDef mOriginStateDef = null;

    /**
     * The condition that must be checked before executing this transition.
     */
    private ReflectiveConditionDef mPreConditionDef;

    /**
     * The action to execute after this transition so that the output flows into
     * the next state.
     */
    private ReflectiveActionDef mPostActionDef;

    /**
     * The action executed if the transition is canceled.
     */
    private ReflectiveActionDef mCancelActionDef;

    /**
     * The name of the target state definition.
     */
    private String mTargetStateName;

    /**
     * The target state definition that is initialized in postInit().
     */
    private StateDef mTargetStateDef = null;

    /**
     * Creates a new transition definition.
     * 
     * @param iPreConditionDef
     *            the pre condition definition to check before executing the
     *            post action
     * @param iPostActionDef
     *            the post action definition to execute when leaving the state
     * @param iCancelActionDef
     *            the action to execute if the transition is canceled
     * @param iTargetState
     *            the name of the target state definition
     * 
     * */
    public TransitionDef(ReflectiveConditionDef iPreConditionDef, ReflectiveActionDef iPostActionDef,
	    ReflectiveActionDef iCancelActionDef, String iTargetState)
    {
	mPreConditionDef = iPreConditionDef;
	mPostActionDef = iPostActionDef;
	mCancelActionDef = iCancelActionDef;
	mTargetStateName = iTargetState;
    }

    /**
     * Initializing the transition object after that all definitions have been
     * set. The target state definition pointed by the transition is retrieved
     * from the state diagram definition.
     * 
     * @param iStateDiagramDef
     *            the state diagram definition
     * 
     * @return the potential problems of the state diagram definition
     */
    public StateDiagramCheckProblem[] postInit(StateDiagramDef iStateDiagramDef)
    {
	StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];

	// resolving the target state
	mTargetStateDef = iStateDiagramDef.getStateDef(mTargetStateName);
	if (mTargetStateDef == null)
	{
	    lProblems =
		StateDiagramCheckProblem.addProblem(
			lProblems,
			new StateDiagramCheckProblem("The transition [" + mOriginStateDef.getName() + "->"
				+ mTargetStateName + "] contains a state (" + mTargetStateName
				+ ") that is not declared in the " + "list of states of the sequencer."));
	}
	return lProblems;
    }

    /**
     * Sets the name of the transition. Note that this is done automatically by
     * the state diagram definition.
     * 
     * @param iName
     *            the name to set
     */
    public void setName(String iName)
    {
	mName = iName;
    }

    /**
     * Sets the origin state where this transition definition is used
     * 
     * @param iOriginStateDef
     *            the origin state
     */
    protected void setOriginStateDef(StateDef iOriginStateDef)
    {
	mOriginStateDef = iOriginStateDef;
    }

    /**
     * Returns the pre condition definition to check before executing the post
     * action.
     * 
     * @return the condition definition to check
     */
    public ReflectiveConditionDef getPreConditionDef()
    {
	return mPreConditionDef;
    }

    /**
     * Returns post action definition to execute when leaving the state. The
     * action description has not been instantiated.
     * 
     * @return the post action definition
     */
    public ReflectiveActionDef getPostActionDef()
    {
	return mPostActionDef;
    }

    /**
     * Returns the cancel post action definition. The action to execute in case
     * of a cancellation of the transition.
     * 
     * @return the post action definition
     */
    public ReflectiveActionDef getCancelActionDef()
    {
	return mCancelActionDef;
    }

    /**
     * @return the name of the transition
     */
    public String getName()
    {
	return mName;
    }

    /**
     * @return the origin state definition pointed by the transition
     */
    public StateDef getOriginStateDef()
    {
	return mOriginStateDef;
    }

    /**
     * @return the target state definition pointed by the transition
     */
    public StateDef getTargetStateDef()
    {
	return mTargetStateDef;
    }
}
