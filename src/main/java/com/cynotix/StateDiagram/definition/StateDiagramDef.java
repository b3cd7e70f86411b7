package com.cynotix.StateDiagram.definition;

import com.cynotix.Configuration.Config;
import com.cynotix.StateDiagram.StateDiagramCheckException;
import com.cynotix.StateDiagram.StateDiagramCheckProblem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: K-Framework
 * </p>
 * <p>
 * Description: The definition of a state diagram. It defines a list of states,
 * and for each state, its transitions. It also defines the initial and final
 * states of the state diagram.
 * </p>
 * 
 */
public class StateDiagramDef
{
    /**
     * The state definitions of the state diagram.
     */
    private Map<String, StateDef> mStateDefs = null;

    /**
     * The transition definitions inside the state diagram.
     */
    private Map<String, TransitionDef> mTransitionDefs = null;

    /**
     * The initial states.
     */
    private StateDef[] mInitialStates;

    /**
     * The final states.
     */
    private StateDef[] mFinalStates;

    /**
     * Creates a new state diagram definition.
     */
    public StateDiagramDef(StateDef[] iStateDefs, String[] iInitialStateNames, String[] iFinalStateNames)
    {
	StateDiagramCheckProblem[] lProblems = initStateMap(iStateDefs);
	lProblems =
	    StateDiagramCheckProblem.addProblems(lProblems, initInitialAndFinalStates(iInitialStateNames, iFinalStateNames));
	lProblems = StateDiagramCheckProblem.addProblems(lProblems, postInit());
	if (lProblems.length > 0)
	{
	    throw new StateDiagramCheckException(lProblems);
	}
	lProblems = StateDiagramCheckProblem.addProblems(lProblems, initTransitionMap(iStateDefs));
	if (Config.DEBUG.getValue())
	{
	    // perform all the checking.
	    lProblems = StateDiagramCheckProblem.addProblems(lProblems, checkAll(iStateDefs));
	}
	if (lProblems.length > 0)
	{
	    throw new StateDiagramCheckException(lProblems);
	}
    }

    /**
     * Initializing the state map
     * 
     * @param iStateDefs
     *            the array of state definitions
     * @return the problems found during checking (if any)
     */
    private StateDiagramCheckProblem[] initStateMap(StateDef[] iStateDefs)
    {
	StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
	mStateDefs = new HashMap<String, StateDef>();
	for (int j = 0; j < iStateDefs.length; j++)
	{
	    String lStateName = iStateDefs[j].getName();
	    if (mStateDefs.containsKey(lStateName) && !mStateDefs.get(lStateName).equals(iStateDefs[j]))
	    {
		lProblems =
		    StateDiagramCheckProblem.addProblem(lProblems,
			    new StateDiagramCheckProblem(
				    "Two different state definitions found with the same name: " + lStateName));
	    }
	    mStateDefs.put(lStateName, iStateDefs[j]);
	}
	return lProblems;
    }

    /**
     * Initializing the initial the final states
     * 
     * @param iInitialStateNames
     *            the names of the initial states
     * @param iFinalStateNames
     *            the names of the final states
     * 
     * @return the problems found during checking (if any)
     */
    private StateDiagramCheckProblem[] initInitialAndFinalStates(String[] iInitialStateNames,
	    String[] iFinalStateNames)
    {
	StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
	String[] lTypeStates =
	    {
		"initial", "final"
	    };
	for (int i = 0; i < 2; i++)
	{
	    ArrayList<StateDef> lStateDefs = new ArrayList<StateDef>();
	    String[] lStateNames = i == 1 ? iInitialStateNames : iFinalStateNames;
	    for (int j = 0; j < lStateNames.length; j++)
	    {
		StateDef lStateDef = mStateDefs.get(lStateNames[j]);
		// check that the state is declared
		if (lStateDef == null)
		{
		    lProblems =
			StateDiagramCheckProblem.addProblem(lProblems,
				new StateDiagramCheckProblem("The " + lTypeStates[i == 1 ? 0 : 1] + " state "
					+ lStateNames[j] + " is not defined in the list of states"));
		}
		else
		{
		    lStateDefs.add(lStateDef);
		}
	    }
	    StateDef[] lStateDefsArray = lStateDefs.toArray(new StateDef[0]);
	    if (i == 1)
	    {
		mInitialStates = lStateDefsArray;
	    }
	    else
	    {
		mFinalStates = lStateDefsArray;
	    }
	}
	return lProblems;
    }

    /**
     * Methods that initializes the transition map.
     * 
     * @param iStateDefs
     *            the state definitions
     * @return the problems found during indexing (if any)
     */
    private StateDiagramCheckProblem[] initTransitionMap(StateDef[] iStateDefs)
    {
	StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
	mTransitionDefs = new HashMap<String, TransitionDef>();
	for (int i = 0; i < iStateDefs.length; i++)
	{
	    TransitionDef[] lTransitionDefs = iStateDefs[i].getAllNextTransitions();
	    for (int j = 0; j < lTransitionDefs.length; j++)
	    {
		addTransitionIntoTheMap(iStateDefs[i].getName(), lTransitionDefs[j]);
	    }
	}
	return lProblems;
    }

    /**
     * Add a transition into the map following those rules: - transition name is
     * composed of <origin_state_name>_<target_state_name> - if the name is
     * already taken, then the transition name is updated to
     * <origin_state_name>_
     * <target_state_name>#<id> where the id is the first free index starting
     * from 1 This addTransition method also initialized the name of the
     * transition
     * 
     * @param iOriginStateName
     *            the origin transition name
     * @param iTransitionDef
     *            the transition to add
     */
    private void addTransitionIntoTheMap(String iOriginStateName, TransitionDef iTransitionDef)
    {
	String lTransitionName = iOriginStateName + "_" + iTransitionDef.getTargetStateDef().getName();
	if (mTransitionDefs.containsKey(lTransitionName))
	{
	    // case of collision: renaming the existing
	    // note that it can only happen once for the existing, since it will
	    // change its name after first time
	    TransitionDef lTransitionDef = mTransitionDefs.get(lTransitionName);
	    mTransitionDefs.remove(lTransitionName);
	    mTransitionDefs.put(lTransitionName + "#1", lTransitionDef);
	    lTransitionDef.setName(lTransitionName + "#1");
	}
	if (mTransitionDefs.containsKey(lTransitionName + "#1"))
	{
	    int lNbTrans = 1;
	    String lNewTransitionName;
	    do
	    {
		lNewTransitionName = lTransitionName + "#" + (lNbTrans++);
	    }
	    while (mTransitionDefs.containsKey(lNewTransitionName));
	    mTransitionDefs.put(lNewTransitionName, iTransitionDef);
	    iTransitionDef.setName(lNewTransitionName);
	}
	else
	{
	    mTransitionDefs.put(lTransitionName, iTransitionDef);
	    iTransitionDef.setName(lTransitionName);
	}
    }

    /**
     * To be redefined in the subclasses - indexes and performs the checks on
     * the state diagram.
     * 
     * @param iStateDefs
     *            the state definitions
     * @return the problems found during checking (if any)
     */
    protected StateDiagramCheckProblem[] checkAll(StateDef[] iStateDefs)
    {
	return new StateDiagramCheckProblem[0];
    }

    /**
     * Returns the array of initial states of the FSM.
     * 
     * @return the initial states
     */
    public StateDef[] getInitialStates()
    {
	return mInitialStates;
    }

    /**
     * Check if a state is a final state for this state diagram.
     * 
     * @param iStateDef
     *            the state definition to check
     * @return true if it is a final state. false otherwise
     */
    public boolean isFinalState(StateDef iStateDef)
    {
	for (int i = 0; i < mFinalStates.length; i++)
	{
	    if (mFinalStates[i].equals(iStateDef))
	    {
		return true;
	    }
	}
	return false;
    }

    /**
     * @return the transition definitions of the state diagram.
     */
    public TransitionDef[] getTransitionDefs()
    {
	return mTransitionDefs.values().toArray(new TransitionDef[0]);
    }

    /**
     * @return the states of the state diagram.
     */
    public StateDef[] getStateDefs()
    {
	return mStateDefs.values().toArray(new StateDef[0]);
    }

    /**
     * Returns a state definition from its name.
     * 
     * @param iStateDefName
     *            the name of the state definition
     * @return the corresponding definition
     */
    public StateDef getStateDef(String iStateDefName)
    {
	return mStateDefs.get(iStateDefName);
    }

    /**
     * Returns a transition definitions from its name.
     * 
     * @param iTransitionName
     *            the name of the transition definition
     * @return the corresponding definition
     */
    public TransitionDef getTransitionDef(String iTransitionName)
    {
	return mTransitionDefs.get(iTransitionName);
    }

    /**
     * Initializing the state diagram after that all definitions have been set.
     * 
     * @return the potential problems of the state diagram definition
     */
    private StateDiagramCheckProblem[] postInit()
    {
	StateDiagramCheckProblem[] lProblems = new StateDiagramCheckProblem[0];
	StateDef[] lStateDefs = mStateDefs.values().toArray(new StateDef[0]);
	for (int i = 0; i < lStateDefs.length; i++)
	{
	    lProblems = StateDiagramCheckProblem.addProblems(lProblems, lStateDefs[i].postInit(this));
	}
	return lProblems;
    }
}
