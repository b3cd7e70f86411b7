package com.cynotix.Schedule;

import com.cynotix.Task.TaskProgression;

public interface SchedulerEnvironment {
	/**
	 * Create the task progression to observe for the specific execution.
	 * @param iScheduledTask
	 * @param iExecution
	 * @return
	 */
	public abstract TaskProgression getProgressCallback(ScheduledTask iScheduledTask, Execution iExecution);
	/**
	 * Update the environment.
	 * @param iScheduler
	 * @param iProgress
	 */
	public abstract void updateEnvironment(Scheduler iScheduler, TaskProgression iProgress);
}
