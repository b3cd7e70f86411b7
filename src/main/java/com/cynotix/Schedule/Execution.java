package com.cynotix.Schedule;

import com.cynotix.Task.ExecutionHandle;

/**
 * This class is the entity part of an execution of a task.
 */
public class Execution
{	
    private long mId;
	private int mNumber;
	private ExecutionHandle mExecutionHandle;
	
	/**
	 * Default constructor.
	 */
	private Execution()
	{
	}
	
	/**
	 * Instantiates an execution with its execution number
	 * within the Scheduled task.
	 * This construtor is only used inside the same package.
	 * @param iExecutionId
	 */
	Execution(int iExecutionId)
	{
		mNumber = iExecutionId;
	}

	public int getNumber()
	{
		return mNumber;
	}
	
	/**
	 * Returns the execution handle of this execution.
	 * @return the execution handle of this execution.
	 */
	public ExecutionHandle getExecutionHandle()
	{
		return mExecutionHandle;
	}
	
	/**
	 * Stores the current execution handle.
	 * @param iExecutionHandle
	 */
	public void setExecutionHandle(ExecutionHandle iExecutionHandle)
	{
		mExecutionHandle = iExecutionHandle;
	}
}
