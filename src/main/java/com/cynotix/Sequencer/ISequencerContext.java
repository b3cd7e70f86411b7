package com.cynotix.Sequencer;

import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.StateDiagram.State;

public interface ISequencerContext extends IReflectiveContext {

	public void reset();
	public Boolean handleConfirmGoFirst(); // returns true if ok to go to first
	public Boolean handleConfirmClose();
		// If it returns false, finish() won't be called, and close() will.
	public void finish();
		// must wait for processes to end.
	public void close();
	
	public void stopProcesses();
		// frees up processes to stop. Should wait for processes to stop. 
		// It should NOT close the result sets.
	
	/**
	 * For use by reflection states with the web layer of the wizard,
	 * for debugging/status messages.
	 */
	public String getPhaseAsString(State currentState);
}
