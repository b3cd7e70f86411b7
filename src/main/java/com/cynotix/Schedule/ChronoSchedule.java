package com.cynotix.Schedule;

import java.util.Calendar;
import java.util.Date;

public class ChronoSchedule implements Schedule
{
    /**
     * Initial date set by the user.
     */
    private Date mStartDate = null;
    
    /**
     * Period set by the user.
     */
    private long mPeriod = -1;
    
    /**
     * Execute delay set by the user.
     */
    private long mDelay = -1;
    
    /**
     * Maximum number of executions set by the user.
     */
    private Integer mMaxNumberOfExecutions = null;
    
    /**
     * Execute specific properties (Date and Frequency) defined
     * by calendar query for Schedule.
     */
    private int[][] mCalendarQuery = null;
    
    /**
     * Gets the start date.
     * @return Returns a Date
     */
    @Override
    public Date getFirstDate()
    {
    	// The start date is fixed on first call, so later calls return the same instant.
    	if(mStartDate == null)
    	{
    		mStartDate = Calendar.getInstance().getTime();
    	}
        return mStartDate;
    }
    
    /**
     * Sets the period.
     * @param iPeriod The period to set
     */
    public void setPeriod(long iPeriod) 
    {
        mPeriod = iPeriod;
    }
    
    /**
     * Sets the delay.
     * @param iDelay The delay to set
     */
    public void setDelay(long iDelay) 
    {
        mDelay = iDelay;
    }
    
    /**
     * Sets the maximum number of executions.
     * @param iMaxNumberOfExecutions The maximum, or null for no limit
     */
    public void setMaxNumberOfExecutions(Integer iMaxNumberOfExecutions) 
    {
        mMaxNumberOfExecutions = iMaxNumberOfExecutions;
    }
    
    /**
     * Gets the delay.
     * @return Returns a long
     */
    public long getDelay() 
    {
        return mDelay;
    }
    
    /**
     *Gets the period.
     * @return the period of a Schedule if its defined by "add" method
     */
    public long getPeriodFromCalendarQuery()
    {
    	// This needs the start date set by getFirstDate or getNextStart, plus at least one query
    	// entry. It returns one real step from the start date. For example, a month step from the
    	// 31st into a 30-day month gives 30 days, because Calendar.add clamps the day.
    	Calendar lCalendar = Calendar.getInstance();
    	lCalendar.setTime(mStartDate);
    	long lCalendarLong = mStartDate.getTime();
    	dateQueryFunction(lCalendar);
    	return (lCalendar.getTimeInMillis() - lCalendarLong);
    }
    
    /**
     * Add the calendar query 
     * @param iCalendarType
     * @param iCalendarValue
     */
    public void add(int iCalendarType, int iCalendarValue)
    {
    	if(mCalendarQuery == null)
    	{
    		mCalendarQuery = new int[0][2];
    	}
    	// Grows the array by one and keeps insertion order, which getNextStart and
    	// dateQueryFunction depend on.
    	int lCalendarQuerySize = mCalendarQuery.length + 1;
    	int[][] lCalendarQuery = new int[lCalendarQuerySize][2];
    	int lIndex = 0;
    	for(; lIndex < mCalendarQuery.length; lIndex++)
    	{
    		lCalendarQuery[lIndex][0] = mCalendarQuery[lIndex][0];
    		lCalendarQuery[lIndex][1] = mCalendarQuery[lIndex][1];
    	}
    	lCalendarQuery[lIndex][0] = iCalendarType;
    	lCalendarQuery[lIndex][1] = iCalendarValue;
		mCalendarQuery = lCalendarQuery;
    }

    /**
     * Gets the date of the first start of this often date set by the calendar query. 
     * @return Returns a Date
     */
    public Date getNextStart()
    {
    	if(mStartDate == null)
    	{
    		mStartDate = Calendar.getInstance().getTime();
    	}
    	// Each entry is applied in add order with Calendar.set, so a later entry for the same
    	// field wins. At least one add call is needed. The result replaces the start date that
    	// getFirstDate returns.
    	for(int lIndex = 0; lIndex < mCalendarQuery.length; lIndex++)
    	{
	    	Calendar lCalendar = Calendar.getInstance();
	    	lCalendar.setTime(mStartDate);
	    	lCalendar.set(mCalendarQuery[lIndex][0], mCalendarQuery[lIndex][1]);
	    	mStartDate = lCalendar.getTime();
    	}
    	return mStartDate;
    }
    
    private void dateQueryFunction(Calendar iCalendar)
    {
    	// Only the first query entry is used. If it matches no branch, the calendar is unchanged
    	// and the period is 0.
    	if(mCalendarQuery[0][0] == CalendarUnit.YEAR.getCalendarUnit())
    	{
    		iCalendar.add(Calendar.YEAR ,mCalendarQuery[0][1]);
    	}
    	else if(mCalendarQuery[0][0] == CalendarUnit.MONTH.getCalendarUnit())
    	{
    		iCalendar.add(Calendar.MONTH ,mCalendarQuery[0][1]);
    	}
    	else if(mCalendarQuery[0][0] == Calendar.WEEK_OF_MONTH)
    	{
    		iCalendar.add(Calendar.WEEK_OF_MONTH ,mCalendarQuery[0][1]);
    	}
    	else if(mCalendarQuery[0][0] == CalendarUnit.WEEK.getCalendarUnit())
    	{
    		iCalendar.add(Calendar.WEEK_OF_YEAR ,mCalendarQuery[0][1]);
    	}
    	else if(mCalendarQuery[0][0] == Calendar.DAY_OF_WEEK)
    	{
    		// A day-of-week entry always steps one week, whatever its value.
    		iCalendar.add(Calendar.WEEK_OF_YEAR ,1);
    	}
    	else if(mCalendarQuery[0][0] == CalendarUnit.HOUR.getCalendarUnit())
    	{
    		iCalendar.add(Calendar.HOUR ,mCalendarQuery[0][1]);
    	}
    	else if(mCalendarQuery[0][0] == CalendarUnit.MINUTE.getCalendarUnit())
    	{
    		iCalendar.add(Calendar.MINUTE ,mCalendarQuery[0][1]);
    	}
    	else if(mCalendarQuery[0][0] == CalendarUnit.SECOND.getCalendarUnit())
    	{
    		iCalendar.add(Calendar.SECOND ,mCalendarQuery[0][1]);
    	}
    	else if(mCalendarQuery[0][0] == CalendarUnit.DAY.getCalendarUnit())
    	{
    		iCalendar.add(Calendar.DAY_OF_MONTH ,mCalendarQuery[0][1]);
    	}
    	else if(mCalendarQuery[0][0] == CalendarUnit.MILLISECOND.getCalendarUnit())
    	{
    		iCalendar.add(Calendar.MILLISECOND ,mCalendarQuery[0][1]);
    	}
    }

    /**
     * The Schedule is defined by the next occurrence of the Schedule
     * through the number of executions.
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
            // With a limit of 3, counts 0 to 2 give a date and 3 gives null, which ends the
            // schedule.
            if (iNumberOfExecutions >= mMaxNumberOfExecutions.intValue())
            {
                return null;
            }
        }
        Calendar lCalendar = Calendar.getInstance();
        // Adds the period in milliseconds to the given date. For example, 60000 gives one minute
        // later.
        lCalendar.setTimeInMillis(iDate.getTime() + mPeriod);
        return lCalendar.getTime();
    }
    
    /**
     * Returns the record identifier associated with the schedule.
     * @return always null.
     */
    @Override
    public Long getId()
    {
        // not used
        return null;
    }

    /**
     * Initializes the record identifier associated with the schedule.
     * @param id The identifier to set
     */
    @Override
    public void setId(Long id)
    {
        // not used
    }
}
