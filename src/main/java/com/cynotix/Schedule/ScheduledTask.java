package com.cynotix.Schedule;

import com.cynotix.Task.ExecutionHandle;
import com.cynotix.Task.ExecutionStatus;
import com.cynotix.Utils.HashCodeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A task definition bound to a schedule, keeping track of its executions.
 */
public class ScheduledTask
{
	// The scheduler operating the tasks.
	private Scheduler mScheduler = null;
	private Schedule mSchedule = null;
	private TaskDefinition mTaskDefinition = null;
	/**
	 * Holds executions in start order, which the collector and getLastExecutionHandle rely on.
	 */
	private List<Execution> mStartedExecutions = null;
	private int mNumberOfExecutions = 0;
	
	/** 
	 * The next occurence of PendingTask to be scheduled.
	 */
	private PendingTask mNextOccurence;
	
	/**
	 * The scheduled task serialized unique global identifier.
	 */
	private int mIdentifier = 0;
	
	/**
	 * The next execution handle identifier.
	 */
	private int mNextExecHandleIdentifier = 0;
	
    /**
     * A hashMap containing the links beween identifier
     * of an handle and the local handle.
     */
    private Map<Integer, Execution> mIdentifiersMap;
	
	/**
	 * The maximum number of executions handle to be kept.
	 * A value of null means no limit is defined for the
	 * keeping of the handles.
	 */
	private Integer mMaxFinishedExecHandle = null;
	
	/**
	 * The maximum time life (in ms) of the Execution finished handle
	 * to be kept.
	 * A value of null means no limit is defined for the
	 * time life of the handles.
	 */
	private Long mMaxTimeLifeFinishedExecHandle = null;
	
	private boolean mIsCanceled;

	/**
	 * Default Constructor.
	 */
	protected ScheduledTask()
	{
	}
	
	/**
	 * Constructor for ScheduledTask.
	 * @param iScheduler
	 * @param iSchedule
	 * @param iTask
	 * @param iIdentifier
	 */
	public ScheduledTask(Scheduler iScheduler, Schedule iSchedule, TaskDefinition iTask, int iIdentifier)
	{
		mScheduler = iScheduler;
		mSchedule = iSchedule;
		mTaskDefinition = iTask;
		mIdentifier = iIdentifier;
        mIdentifiersMap = new HashMap<Integer, Execution>();
		mStartedExecutions = new ArrayList<Execution>(0);
		// This is kept last because the pending task receives this instance, so every field must
		// already be set when it is scheduled.
		scheduleExecution(mSchedule.getFirstDate());		
	}
	
    /**
     * Gets the date when the schedule is pending.
     * @return a Date if the schedule is pending or <code>null</code> if
     * there is no more pending tasks on the schedule.
     */
    public synchronized Date getNextDate()
    {
    	if (mNextOccurence != null)
    	{
    		return mNextOccurence.getDate();
    	}
    	else
    	{
    		return null;
    	}
    }
    
	
	/**
	 * Keeps the list and the map in step. The counter only grows, so it counts every execution
	 * started, including those later removed.
	 */
	private void addExecutionHandle(Execution iHandle)
	{
		mStartedExecutions.add(iHandle);
        mIdentifiersMap.put(Integer.valueOf(iHandle.getNumber()), iHandle);
		mNumberOfExecutions ++;
	}
	
	/**
	 * Compute and collect the execution handle within a scheduled task
	 * for deletion according to the limits set.
	 */
	synchronized List<Execution> execHandlesCollector()
	{
		// Two passes: the first counts the finished handles, the second removes finished ones that
		// are expired or that exceed the count limit. The list is in start order, so the oldest go
		// first. With a limit of 2 and 5 finished, the first 3 finished are removed. Running
		// handles are never removed.
		List<Execution> lHandles = new ArrayList<Execution>();
		// if there is no limits set--> no garbage to lookup
		if ((mMaxFinishedExecHandle == null)&&(mMaxTimeLifeFinishedExecHandle == null))
			return lHandles;
		// compute number of finished execution
		int lMax = 0;
		Iterator<Execution> lIter = mStartedExecutions.iterator();
		while(lIter.hasNext())
		{
			if (lIter.next().getExecutionHandle().isFinished())
			{
				lMax++;
			}
		}
		// removing is done on all the finished execution according to the
		// deletion criteria
		lIter = mStartedExecutions.iterator();
		while(lIter.hasNext())
		{
			Execution lExecution = lIter.next();
			if ((lExecution.getExecutionHandle().isFinished())&&
				((isGarbage(lExecution.getExecutionHandle()))||
				((mMaxFinishedExecHandle != null)&&(lMax > mMaxFinishedExecHandle.intValue()))))
			{
				// Removes from both the map and the list so lookups by number stay consistent.
				// Removed handles are returned to the caller.
				mIdentifiersMap.remove(Integer.valueOf(lExecution.getNumber()));
				lIter.remove();
				lHandles.add(lExecution);
				// Keeps the count in step so the count rule stops removing at the limit.
				lMax--;
			}
		}
		return lHandles;
	}
	
	private boolean isGarbage(ExecutionHandle iHandle)
	{
		// A null handle or a missing start date counts as expired even when no time limit is set.
		// Age is measured from the start of the execution, not from its end.
		Date lNow = new Date();
		// if there is no start date... this will be a garbage 
		// by definition otherwise this is a serious problem
		if (iHandle==null || iHandle.getStartDate()== null)
				return true;
		// if there is no limit it cannot be counted as garbage
		if (mMaxTimeLifeFinishedExecHandle == null)
			return false;
		// retrieve the limit value of ms
		long lMax = mMaxTimeLifeFinishedExecHandle.longValue();
		// retrieve the starting date of the handle
		Date lStart = iHandle.getStartDate();
		// if now is after the start of the execution+the size of 
		// lifetime... Then it must be deleted
		return ((lNow.getTime()-lStart.getTime()) > lMax);
	}
	
	
	/**
	 * The span is measured from the current time, so month-based limits depend on when this is
	 * called. For example, 1 month inside a 30-day month is 2,592,000,000 ms. After that the value
	 * stays fixed.
	 */
	public void defineMaximumTimeLife(CalendarUnit iUnit,int iValue)
	{
		Calendar lNow = Calendar.getInstance();

		// need to get a copy the current time
		Calendar lMaxTime = (Calendar)lNow.clone();
		
		// need to add the appropriate value to the limit
		// value
		lMaxTime.add(iUnit.getCalendarUnit(), iValue );
		
		// the parameter is the difference between the maximum time life
		// and the current time value
		mMaxTimeLifeFinishedExecHandle =
				new Long(lMaxTime.getTimeInMillis()-lNow.getTimeInMillis());
	}
	
	/**
	 * Schedules an occurence at the given date,
	 * or marks the task as finished if the date is null.
	 */
	final void scheduleExecution(Date iDate)
	{
		// A null date from the schedule ends the task: isFinished becomes true and getNextDate
		// returns null.
		if (iDate != null)
		{
			mNextOccurence = new PendingTask(mScheduler, this, iDate);
			mScheduler.getTimer().schedule(mNextOccurence, iDate);
		}
		else
		{
			mNextOccurence = null;
		}
	}
	
	/**
	 * Returns the serialized identifier of scheduled tasks.
	 * @return the serialized identifier of scheduled tasks.
	 */
	public int getIdentifier() 
	{
		return mIdentifier;
	}
	
	/**
	 * Cancels a Scheduled task.
	 */
	public synchronized void cancelScheduling()
	{
		// The flag is set first, and only unfinished executions are stopped. Finished handles are
		// kept for inspection.
		mIsCanceled = true;
		if (mNextOccurence != null)
		{
			mNextOccurence.cancel();
			mNextOccurence = null;
		}
		cancelRunningExecutions();
	}
	
	/**
	 * Cancels all the running executions for the current
	 * scheduled task.
	 */
	private synchronized void cancelRunningExecutions()
	{
		Iterator<Execution> lIter = mStartedExecutions.listIterator();
		while(lIter.hasNext())
		{
			Execution lExecution = lIter.next();
			if (! lExecution.getExecutionHandle().isFinished())
			{
				lExecution.getExecutionHandle().stop();
			}
		}
	}
		
	/**
	 * Gets the execution handles of the scheduled task
	 * depending on the status.
	 * @param iStatus 
	 * @return an array of <code>ExecutionHandles</code>
	 */
	public synchronized Execution[] getExecutions(ExecutionStatus iStatus)
	{
		List<Execution> lMatch = new ArrayList<Execution>();
		Iterator<Execution> lIter = mStartedExecutions.iterator();
		while(lIter.hasNext())
		{
            Execution lHandle = lIter.next();
            ExecutionStatus lStatus = lHandle.getExecutionHandle().getStatus();
            if (iStatus == lStatus)
            {
                lMatch.add(lHandle);
            }
		}
        
        // Returns a new array, so later changes to the task are not reflected in it.
        return lMatch.toArray(new Execution[lMatch.size()]);
	}
	
	
	/**
	 * Gets the execution handles of the scheduled task.
	 * @return an array of <code>ExecutionHandles</code>
	 */
	public synchronized Execution[] getExecutions()
	{
		return mStartedExecutions.toArray(new Execution[0]);
	}
	
	/**
	 * Gets a reference towards the last execution handle stored
	 * in the task.
	 * @return an handle towards the last execution executed by
	 * the current scheduled task. Null if no execution has been
	 * done by the current scheduled task.
	 */
	public synchronized Execution getLastExecutionHandle()
	{
		int lIndex = mStartedExecutions.size() - 1;
		return (lIndex >= 0) ?  mStartedExecutions.get(lIndex) : null;
	}
	
	/**
	 * Returns true if the ScheduledTask is finished,
	 * i.e. when no more occurences are to be expected.
	 * @return true if no more occurence are expected.
	 */
	public synchronized boolean isFinished()
	{
		return (mNextOccurence == null);
	}

	/**
	 * Returns the associated task definition.
	 * @return the associated task definition.
	 */
	public TaskDefinition getTaskDefinition()
	{
		return mTaskDefinition;
	}

	/**
	 * Gets the number of executions of the ScheduledTask.
	 * @return the number of execution of this scheduled task.
	 */
	public int getNumberOfExecutions() 
	{
		return mNumberOfExecutions;
	}
	
	/**
	 * Retrieves the latest id for the
	 * execution handkle.
	 * @return the id to be used for the next execution handle.
	 */
	private int getNextIdExecutionHandle()
	{
		// Numbers start at 0 and are never reused within this task, even after their handles are
		// removed.
		return mNextExecHandleIdentifier++;
	}
	
	/**
	 * Gets the next execution handle for the current
	 * scheduled task.
	 * @return the new execution.
	 */
	Execution nextExecution()
	{
		Execution lExecution = new Execution(getNextIdExecutionHandle());
		addExecutionHandle(lExecution);
		return lExecution;
	}
	
	/** 
	 * Gets the execution handle inside the current 
	 * scheduled task with the identifier passed
	 * as parameter.
	 * @param iIdExecHandle
	 * @return an Execution or null
	 */
	public synchronized Execution getExecution(int iIdExecHandle)
	{
		return mIdentifiersMap.get(Integer.valueOf(iIdExecHandle));
	}
	
	/**
	 * For an unknown number, the lookup yields null and nothing is removed. The execution counter
	 * is left unchanged.
	 */
	public synchronized void removeExecutionHandle(int iExecutionIdentifier)
	{
        Integer lExecId = Integer.valueOf(iExecutionIdentifier);
		Execution lExecution = mIdentifiersMap.get(lExecId);
		mStartedExecutions.remove(lExecution);
		mIdentifiersMap.remove(lExecId);
	}
	
	/**
	 * Defines the maximum number of execution handle to be kept
	 * within the current scheduled task.
	 * Note that this is defining a constraints on the FINISHED
	 * execution handles.
	 * @param iMaxStartedExecHandle
	 */
	public void defineMaxStartedExechandle(int iMaxStartedExecHandle)
	{
		// The limit applies to finished handles only. The collector never drops running
		// executions.
		mMaxFinishedExecHandle = Integer.valueOf(iMaxStartedExecHandle);
	}

    /**
     * Gets the Description.
     * @return Returns a String
     */
    public String getTaskDescription()
    {
        return mTaskDefinition.getDescription();
    }

    /**
     * Gets the TaskName.
     * @return Returns a String
     */
    public String getTaskName()
    {
        return mTaskDefinition.getTaskName();
    }
    
    
    /**
     * Gets the maximum time life of the ExecHandle after
     * the execution has been finished.
     * @return a LongValue stored the maximum milliseconds
     * 		to be kept after the finishing.
     */
    public Long getMaxTimeLifeFinishedExecHandle() 
    {
        return mMaxTimeLifeFinishedExecHandle;
    }
    
    
    /**
     * Gets the maximum number of FinishedExecHandle kept.
     * @return an Integer value. If Null -> no limit.
     */
    public Integer getMaxFinishedExecHandle()
    {
        return mMaxFinishedExecHandle;
    }
    
    
    /**
     * Gets the <code>Schedule</code> associated with the
     * ScheduledTask.
     * @return The schedule object dealing with the Scheduled Task.
     */
    public Schedule getSchedule()
    {
    	return mSchedule;
    }
    
    
    /**
     * Returns true if the scheduling of the task is canceled.
     * @return true if the task is cancelled, false otherwise.
     */
    public boolean isCanceled()
    {
    	return mIsCanceled;
    }
    
	/**
	 * Equality depends only on the identifier, which matches hashCode.
	 */
	@Override
	public boolean equals(Object iObject)
	{
		if (iObject instanceof ScheduledTask)
		{
			ScheduledTask lObject = (ScheduledTask)iObject;
			return (mIdentifier == lObject.mIdentifier);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return HashCodeUtils.hash(HashCodeUtils.SEED, mIdentifier);
	}
}
