package com.cynotix.Schedule;

import com.cynotix.Task.Task;

/**
 * A blueprint of a Task that can be executed. A Task Definition is a static
 * definition of how to every instances of a given Task.
 */
public interface TaskDefinition {
	public abstract Task createTask();
	
	public abstract String getTaskName();

	public abstract String getDescription();
}
