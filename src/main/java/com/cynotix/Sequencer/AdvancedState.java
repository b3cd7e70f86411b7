/*
 * Builds a state-diagram State from an AdvancedStateDef and keeps that definition under its own
 * type, so callers can read it back without casting.
 */
package com.cynotix.Sequencer;

import com.cynotix.Sequencer.definition.states.AdvancedStateDef;
import com.cynotix.StateDiagram.State;
import com.cynotix.StateDiagram.StateDiagram;

public class AdvancedState extends State {
    private AdvancedStateDef mAdvancedStateDef;

    public AdvancedState(AdvancedStateDef iAdvancedStateDef, StateDiagram iStateDiagram) {
        super(iAdvancedStateDef, iStateDiagram);
        // Same object handed to super, stored again with its narrower type.
        mAdvancedStateDef = iAdvancedStateDef;
	}
    
    public AdvancedStateDef getAdvancedStateDef() {            	
    	return mAdvancedStateDef;
    }
}
