package com.cynotix.Schedule;

import java.util.Date;

public class SingleSchedule implements Schedule {

	/**
	 * Identifier of this schedule.
	 */
	private Long mId;
	private Date mDate;

	/**
	 * Default constructor.
	 */
	SingleSchedule() {

	}

	/**
	 * Create a Schedule that will execute at a specific date.
	 * 
	 * @param iDate
	 *            the specific date
	 */
	public SingleSchedule(Date iDate) {
		mDate = iDate;
	}

	public Date getFirstDate() {
		return mDate;
	}

	public Date getNextOccurence(Date iDate, int iNumberOfExecutions) {
		return null;
	}

	public Long getId() {
		return mId;
	}

	public void setId(Long id) {
		this.mId = id;
	}

}
