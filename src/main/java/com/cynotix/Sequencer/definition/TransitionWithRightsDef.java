package com.cynotix.Sequencer.definition;

import com.cynotix.Reflect.definition.EmptyReflectiveActionDef;
import com.cynotix.Reflect.definition.EmptyReflectiveConditionDef;
import com.cynotix.Reflect.definition.ReflectiveActionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;
import com.cynotix.StateDiagram.StateDiagramCheckProblem;
import com.cynotix.StateDiagram.definition.StateDiagramDef;
import com.cynotix.StateDiagram.definition.TransitionDef;

/**
 * Transition definition that also records whether the target state may go back and which way the
 * state stack moves when it is taken.
 */
public class TransitionWithRightsDef extends TransitionDef
{
    /**
     * specifies in which direction the stack will be go after performing this transition.
     */
    public static class StackDirection
    {
        /**
         * Indicates that this transition will lead to a state that will be part of the interview path.
         */
        public final static StackDirection GO_NEXT = new StackDirection();

        /**
         * Indicates that this transition will lead to a state that won't be part of the new interview path.
         */
        public final static StackDirection GO_BACK = new StackDirection();

        /**
         * Hides the default constructor.
         */
        private StackDirection()
        {
            // Nothing to do
        }
    }

    /**
     * The transition's direction.
     */
    private StackDirection mDirection = StackDirection.GO_NEXT;

    /**
     * Whether or not the target state has the right to go back or not.
     */
    private boolean mHasRightToGoBack;

    /**
     * Constructor
     * 
     * @param iPreConditionDef
     *            the condition that must be fulfilled in order to go from the origin to the target state.
     * @param iPostActionDef
     *            the action that will we performed when the transition is taken, and before entering the target state.
     * @param iCancelActionDef
     *            the action that will we performed when the transition is taken, and immediately after leaving the
     *            origin state
     * @param iTargetStateName
     *            the name of the target state
     * @param iHasRightToGoBack
     *            whether or not the target state has the right to go back.
     * @param iDirection
     *            the direction of the transition. See {@link TransitionWithRightsDef.StackDirection}
     */
    public TransitionWithRightsDef(ReflectiveConditionDef iPreConditionDef,
                                   ReflectiveActionDef iPostActionDef,
                                   ReflectiveActionDef iCancelActionDef,
                                   String iTargetStateName,
                                   boolean iHasRightToGoBack,
                                   StackDirection iDirection)
    {
        // Condition, actions and target name are held and checked by TransitionDef.
        super(iPreConditionDef, iPostActionDef, iCancelActionDef, iTargetStateName);
        mHasRightToGoBack = iHasRightToGoBack;
        // This replaces the GO_NEXT field default, so whatever is passed, null included, is stored
        // unchanged.
        mDirection = iDirection;
    }

    /**
     * Simplified constructor
     * 
     * @param iTargetStateName
     *            the name of the target state
     * @param iHasRightToGoBack
     *            whether or not the target state has the right to go back.
     */
    public TransitionWithRightsDef(String iTargetStateName, boolean iHasRightToGoBack)
    {
        // Uses empty condition and action definitions and always GO_NEXT; only the target name and
        // go-back right vary.
        this(new EmptyReflectiveConditionDef(), new EmptyReflectiveActionDef(), new EmptyReflectiveActionDef(),
             iTargetStateName, iHasRightToGoBack, StackDirection.GO_NEXT);
    }

    /**
     * Performs post-initialization.
     * 
     * @return The list of problems, an empty array if no problem
     */
    @Override
    public StateDiagramCheckProblem[] postInit(StateDiagramDef iStateDiagramDef)
    {
        // Adds no checks of its own, so the go-back right and direction are never validated here;
        // only problems reported by TransitionDef are returned.
        return super.postInit(iStateDiagramDef);
    }

    /**
     * @return whether or not the target state has the right to go back or not.
     */
    public boolean hasRightToGoBack()
    {
        return mHasRightToGoBack;
    }

    /**
     * @return the direction in which the series State stack will go. See
     *         {@link TransitionWithRightsDef.StackDirection}
     */
    public StackDirection getDirection()
    {
        // Compare the result with == against GO_NEXT or GO_BACK; the private constructor leaves
        // those two as the only instances.
        return mDirection;
    }
}
