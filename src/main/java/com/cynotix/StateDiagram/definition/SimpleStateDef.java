package com.cynotix.StateDiagram.definition;

/**
 * <p>
 * Title: K-Framework
 * </p>
 * <p>
 * Description: a basic state where all transitions are linked to the state, and
 * described in the definition of the state.
 * </p>
 * 
 */
public class SimpleStateDef extends StateDef
{
    /**
     * The transitions leading from the current state.
     */
    private TransitionDef[] mTransitionDefs;

    /**
     * Creates a new state definition, specifying the name and the list of
     * transitions.
     * 
     * @param iName
     *            the name of the current state defined by this definition
     * @param iTransitionDefs
     *            the transitions leading to an other state
     */
    public SimpleStateDef(String iName, TransitionDef[] iTransitionDefs)
    {
	super(iName);
	mTransitionDefs = iTransitionDefs;
    }

    /**
     * Returns the list of all next transitions defined in this state.
     * 
     * @return an array of transition definitions
     * @see StateDef#getAllNextTransitions()
     */
    public TransitionDef[] getAllNextTransitions()
    {
	return mTransitionDefs;
    }
}
