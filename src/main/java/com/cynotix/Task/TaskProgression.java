package com.cynotix.Task;

/**
 * This interface is dedicated to update user of the status of a task.
 */
public interface TaskProgression {
	public void error(String iError);
	public void warning(String iWarning);
	public void message(String iMessage);
	public void setPhase(String iPhase);
	public void setCompleted(int iWorkCompleted);
	public void setTotal(int iWorkTotal);
	public abstract TaskProgression getSubTaskProgression(Task iTask);
}
