package com.cynotix.Schedule;

import java.util.Date;
import java.util.TimerTask;

public class PendingTask extends TimerTask 
{
	private Scheduler mScheduler;
    private ScheduledTask mScheduledTask;
    private Date mDate; // The date of the next occurrence of pending task.

    /**
     * Constructor for PendingTask.
     * @param iScheduler ScheduledTask is bounded to this scheduler.
     * @param iScheduledTask Scheduled task.
     * @param iDate The date of the occurrence.
     */
    public PendingTask(Scheduler iScheduler, ScheduledTask iScheduledTask, Date iDate) 
    {
        mScheduler = iScheduler;
        mScheduledTask = iScheduledTask;
        mDate = iDate;
    }

	/**
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() 
	{
        mScheduler.startExecution(mScheduledTask, mDate);
	}
	
    /**
     * Gets the date when the pending task will be executed.
     * @return the date of the occurrence.
     */
    public Date getDate()
    {
        return mDate;
    }
}
