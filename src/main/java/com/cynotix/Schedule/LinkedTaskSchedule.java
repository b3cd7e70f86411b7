package com.cynotix.Schedule;

import com.cynotix.Task.ExecutionStatus;

import java.util.Date;

public class LinkedTaskSchedule implements Schedule
{
	private Long mId;
    private TaskDefinition mTask;
    private ExecutionStatus mExecutionStatus;

    @SuppressWarnings("unused")
    private LinkedTaskSchedule() 
    {
    }

    public LinkedTaskSchedule(TaskDefinition iTriggerTask, ExecutionStatus iExecutionStatus) 
    {
        mTask = iTriggerTask;
        mExecutionStatus = iExecutionStatus;
    }

    public TaskDefinition getTask() 
    {
        return mTask;
    }

    public ExecutionStatus getExecutionStatus() 
    {
        return mExecutionStatus;
    }
        
    @Override
    public Date getFirstDate() 
    {
        return null;
    }

    @Override
    public Date getNextOccurence(Date iCurrentDate, int iNumberOfExecutions) 
    {
        return null;
    }

    /**
     * Returns the record identifier associated with the schedule.
     * @return the record identifier associated with the schedule.
     */
    @Override
    public Long getId() 
    {
        return mId;
    }

    /**
     * Initializes the record identifier associated with the schedule.
     * @param iId The identifier to set
     */
    @Override
    public void setId(Long iId) 
    {
        mId = iId;
    }

}
