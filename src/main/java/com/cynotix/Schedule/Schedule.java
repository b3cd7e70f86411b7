package com.cynotix.Schedule;

import java.util.Date;

/**
 * This Schedule define logic date policy:
 * <ul>
 * <li>SingleSchedule</li>
 * <li>PeriodicSchedule</li>
 * </ul>
 */
public interface Schedule
{
	/**
	 * Returns the date of the initial occurence of the schedule.
	 * @return the date at which the first occurence take place.
	 */
	Date getFirstDate();
	
	/**
	 * Returns the next occurence of the schedule.
	 * @param iCurrentDate the last date when the schedule was active.
	 * @param iCurrentNumberOfExecutions The number of times this schedule has already been realised.
	 * @return the next date or null of no more occurences are valid.
	 */
	Date getNextOccurence(Date iCurrentDate, int iCurrentNumberOfExecutions);
	
	/**
	 * Returns the record identifier associated with the schedule.
	 * @return the record identifier associated with the schedule.
	 */
	Long getId();

	/**
	 * Sets the schedule identifier.
	 * @param id The identifier for the schedule.
	 */
	void setId(Long id);
}
