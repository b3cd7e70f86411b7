/*
 * Wraps a state diagram state around a multi-choice definition and an array of items given at
 * construction; the accessors return that same array reference and read the choice type through
 * the definition.
 */
package com.cynotix.Sequencer;

import com.cynotix.Sequencer.definition.states.MultiChoiceStateDef;
import com.cynotix.Sequencer.multiChoiceItems.MultiChoiceAbstractItem;
import com.cynotix.StateDiagram.State;
import com.cynotix.StateDiagram.StateDiagram;

public class MultiChoiceState extends State{
	 private MultiChoiceAbstractItem [] mMultiChoiceAbstractItems = null;

	public MultiChoiceState(MultiChoiceStateDef iMultiChoiceStateDef, StateDiagram iStateDiagram,
            MultiChoiceAbstractItem [] iMultiChoiceAbstractItems) {
        super(iMultiChoiceStateDef, iStateDiagram);
        mMultiChoiceAbstractItems = iMultiChoiceAbstractItems;
	}
    
    public MultiChoiceAbstractItem [] getMultiChoiceAbstractItems() {            	
    	return mMultiChoiceAbstractItems;
    }
    
    public MultiChoiceStateDef getMultiChoiceStateDef() {            	
    	// The cast assumes the base class returns the MultiChoiceStateDef passed to the
    	// constructor.
    	return (MultiChoiceStateDef) super.getStateDef();
    }    
    
    public MultiChoiceStateDef.MultiChoiceType getType () {
    	return getMultiChoiceStateDef().getType();
    }    
}
