package com.cynotix.Task;

import com.cynotix.Translation.TranslatableMessage;

/**
 * A long work, written as a linear piece of code, reporting its
 * progression and checking for stop requests.
 */
public interface Task {
	/**
	 * Does all that is needed to run the task from beginning to end.
	 * It should just return when complete.
	 * 
	 * @param iOutputProgression interface to set up advancement and named steps
	 * 		of the task.
	 * @param iStopRequestHandler interface to manage how user wants to interrupt
	 * 		the job.
	 * @return the result of the task
	 * @throws CancelException if the task has been cancelled
	 */
	public TaskResult run(TaskProgression iOutputProgression, StopRequestHandler iStopRequestHandler) throws CancelException;
	
	public TranslatableMessage getName();
}
