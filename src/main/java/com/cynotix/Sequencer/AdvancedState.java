package com.cynotix.Sequencer;

import com.cynotix.Sequencer.definition.states.AdvancedStateDef;
import com.cynotix.StateDiagram.State;
import com.cynotix.StateDiagram.StateDiagram;

public class AdvancedState extends State {
    private AdvancedStateDef m_advancedStateDef;

    public AdvancedState(AdvancedStateDef iAdvancedStateDef, StateDiagram iStateDiagram) {
        super(iAdvancedStateDef, iStateDiagram);
        m_advancedStateDef = iAdvancedStateDef;
	}
    
    public AdvancedStateDef getAdvancedStateDef() {            	
    	return m_advancedStateDef;
    }
}
