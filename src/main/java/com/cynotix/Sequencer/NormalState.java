/*
 * Plain state built from a NormalStateDef, adding only a typed accessor for that definition.
 */
package com.cynotix.Sequencer;

import com.cynotix.Sequencer.definition.states.NormalStateDef;
import com.cynotix.StateDiagram.State;
import com.cynotix.StateDiagram.StateDiagram;

public class NormalState extends State {
    public NormalState(NormalStateDef iNormalStateDef, StateDiagram iStateDiagram) {
        super(iNormalStateDef, iStateDiagram);
	}
    
    public NormalStateDef getNormalStateDef() {            	
    	// The cast holds if the base keeps the constructor's definition.
    	return (NormalStateDef) super.getStateDef();
    }
}
