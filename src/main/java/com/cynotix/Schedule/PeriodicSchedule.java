package com.cynotix.Schedule;

import java.util.Calendar;
import java.util.Date;

public class PeriodicSchedule implements Schedule
{
	private Long mId;
	/**
	 * Initial date set by the user.
	 */
	private Date mStartDate = null;
	
	/**
	 * Calendar unit of the period.
	 */
	private CalendarUnit mCalendarUnit;
	
	/**
	 * Positive or negative value to be added to
	 * the field designated by the unit.
	 */
	private int mCalendarUnitValue;
	
	/**
	 * Maximum number of executions set by the user.
	 */
	private Integer mMaxNumberOfExecutions = null;
	
	/**
	 * Default Constructor.
	 */
	PeriodicSchedule()
	{
	}
	
	/**
	 * Constructor for PeriodicSchedule.
	 * @param iCalendarUnit The calendar unit of the period.
	 * @param iUnitValue Positive or negative value to be added to
	 * the field designated by the unit.
	 */
	public PeriodicSchedule(CalendarUnit iCalendarUnit, int iUnitValue)
	{
		mCalendarUnit = iCalendarUnit;
		mCalendarUnitValue = iUnitValue;
	}
	
	/**
	 * Constructor for PeriodicSchedule.
	 * @param iCalendarUnit The calendar unit of the period.
	 * @param iUnitValue Positive or negative value to be added to
	 * the field designated by the unit.
	 * @param iMaximumNumberOfExecutions
	 */
	public PeriodicSchedule(CalendarUnit iCalendarUnit, int iUnitValue, int iMaximumNumberOfExecutions)
	{
		mCalendarUnit = iCalendarUnit;
		mCalendarUnitValue = iUnitValue;
		mMaxNumberOfExecutions = iMaximumNumberOfExecutions;
	}
	
	/**
	 * Gets the start date.
	 * @return Returns a Date
	 */
	@Override
	public Date getFirstDate()
	{
		if(mStartDate == null)
		{
			mStartDate = Calendar.getInstance().getTime();
		}
		return mStartDate;
	}

	/**
	 * Sets the start date.
	 * @param iDate The start date to set
	 */
	public void defineStart(Date iDate)
	{
		mStartDate = iDate;
	}

    
    /**
     * Returns the calendar unit.
     * @return the calendar unit.
     */
    public CalendarUnit getUnit()
    {
        return mCalendarUnit;
    }
    
    
	/**
	 * Gets the unit value.
	 * @return Returns a int
	 */
	public int getUnitValue()
	{
		return mCalendarUnitValue;
	}

	/**
	 * Gets the next occurrence of the Schedule.
	 * If the schedule has already reached its maximum number of executions,
	 * then returns <code>null</code>.
	 * @param iDate The date
	 * @param iNumberOfExecutions The number of executions.
	 * @return Returns a Date
	 */
	@Override
	public Date getNextOccurence(Date iDate, int iNumberOfExecutions)
	{
		// Compute if limit is done
		// If mMaxNumberOfExecutions is null do not compare
		if (mMaxNumberOfExecutions != null)
		{
			if (iNumberOfExecutions >= mMaxNumberOfExecutions.intValue())
			{
				return null;
			}
		}
		Calendar lCalendar = Calendar.getInstance();
		lCalendar.setTime(iDate);
		lCalendar.add(mCalendarUnit.getCalendarUnit(), mCalendarUnitValue);
		return lCalendar.getTime();
	}
	
	/**
	 * Returns the maximum number of executions.
	 * @return an Integer if the number of time of execution is limited.
	 */
	public Integer getMaxNumberOfExecutions()
	{
		return mMaxNumberOfExecutions;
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
	 * Sets the schedule identifier.
	 * @param id The identifier for the schedule.
	 */
    @Override
    public void setId(Long id)
    {
        mId = id;
    }
}
