/*
 * Runtime transition that binds its definition's precondition, post action and cancel action to a
 * diagram context once, at construction, and returns the same objects on every later call. The
 * constructor is protected, so instances are created only from this package or from subclasses.
 */
package com.cynotix.StateDiagram;

import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.Reflect.ReflectiveAction;
import com.cynotix.Reflect.ReflectiveCondition;
import com.cynotix.StateDiagram.definition.TransitionDef;

public class Transition {

    private TransitionDef mTransitionDef = null;

    private ReflectiveCondition mPreCondition;
    private ReflectiveAction mPostAction;
    private ReflectiveAction mCancelAction;

    /**
     * All three reflective objects are built with the same context object, so they evaluate
     * against the same diagram context.
     */
    protected Transition(TransitionDef iTransitionDef, IReflectiveContext iStateDiagramContext) {
        mTransitionDef = iTransitionDef;
        mPreCondition = new ReflectiveCondition(iTransitionDef.getPreConditionDef(), iStateDiagramContext);
        mPostAction = new ReflectiveAction(iTransitionDef.getPostActionDef(), iStateDiagramContext);
        mCancelAction = new ReflectiveAction(iTransitionDef.getCancelActionDef(), iStateDiagramContext);
    }

    public TransitionDef getTransitionDef() {
        return mTransitionDef;
    }

    public ReflectiveCondition getPreCondition() {
        return mPreCondition;
    }

    public ReflectiveAction getPostAction() {
        return mPostAction;
    }

    public ReflectiveAction getCancelAction() {
        return mCancelAction;
    }

}
