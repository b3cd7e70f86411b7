package com.cynotix.StateDiagram.definition;

import com.cynotix.StateDiagram.StateDiagramCheckProblem;

/**
 * <p>
 * Title: K-Framework
 * </p>
 * <p>
 * Description: A definition of a state
 * </p>
 * 
 */
public abstract class StateDef
{
    /**
     * The name of the state
     */
    private String mName;

    /**
     * Creates a new state definition.
     * 
     * @param iName
     *            the name of the state.
     */
    public StateDef(String iName)
    {
	mName = iName;
    }

    /**
     * Initializing the state after that all definitions have been set.
     * 
     * @param iStateDiagramDef
     *            the state diagram definition
     * @return the potential problems of the state diagram definition
     */
    public StateDiagramCheckProblem[] postInit(StateDiagramDef iStateDiagramDef)
    {
	StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
	TransitionDef[] lTransitionDefs = getAllNextTransitions();
	for (int i = 0; i < lTransitionDefs.length; i++)
	{
	    lTransitionDefs[i].setOriginStateDef(this);
	    lProblems =
		StateDiagramCheckProblem.addProblems(lProblems,
			lTransitionDefs[i].postInit(iStateDiagramDef));
	}
	return lProblems;
    }

    /**
     * Returns the list of all next transitions defined in this state.
     * 
     * @return an array of transition definitions
     */
    public abstract TransitionDef[] getAllNextTransitions();

    /**
     * Returns the name of the state.
     * 
     * @return the name of the state
     */
    public String getName()
    {
	return mName;
    }
}
