package com.cynotix.Schedule;

import java.util.Date;

/**
 * This interface is decribing the contract needed to
 * make a task manageable within the scheduler.
 */
public interface SchedulePolicy
{
	/**
	 * Gets the date of next occurrence of the task
	 * given the last executed date.
	 * @param iCurrentDate
	 * @param iExecutedTask
	 * @return the date of the next occurrence of the task
	 * given the last executed date.
	 */
	Date getNextOccurrence(Date iCurrentDate, ScheduledTask iExecutedTask);
}
