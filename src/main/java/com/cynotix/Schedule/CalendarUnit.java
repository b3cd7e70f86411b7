package com.cynotix.Schedule;

import java.util.Calendar;

/**
 * A typesafe calendar unit manipulated
 * by the schedule object.
 * The internal representation is expressed
 * in java.util.Calendar.
 */
public class CalendarUnit 
{
    /**
     * Builds a Calendar Unit.
     */
    CalendarUnit()
    {
    }

    /**
     * Builds a Calendar Unit with the
     * internal representation.
     * @param iCalendarUnit The internal representation
     */
    private CalendarUnit(int iCalendarUnit)
    {
        mInternalUnit = iCalendarUnit;
    }  

    public static final CalendarUnit YEAR = new CalendarUnit(Calendar.YEAR);
    public static final CalendarUnit MONTH = new CalendarUnit(Calendar.MONTH);
    public static final CalendarUnit WEEK = new CalendarUnit(Calendar.WEEK_OF_YEAR);
    public static final CalendarUnit HOUR = new CalendarUnit(Calendar.HOUR);
    public static final CalendarUnit MINUTE = new CalendarUnit(Calendar.MINUTE);
    public static final CalendarUnit SECOND = new CalendarUnit(Calendar.SECOND);
    public static final CalendarUnit MILLISECOND = new CalendarUnit(Calendar.MILLISECOND);
    public static final CalendarUnit DAY = new CalendarUnit(Calendar.DAY_OF_MONTH);
    private int mInternalUnit;
    private static final CalendarUnit[] ALL_CALENDAR_UNITS = 
    {
        CalendarUnit.YEAR,
        CalendarUnit.MONTH,
        CalendarUnit.DAY,
        CalendarUnit.WEEK,
        CalendarUnit.HOUR,
        CalendarUnit.MINUTE,
        CalendarUnit.SECOND,
        CalendarUnit.MILLISECOND,
    };

    /**
     * Gets the calendar unit associated to
     * this object.
     * @return Returns an int.
     */
    public int getCalendarUnit() 
    {
        return mInternalUnit;
    }

    /**
     * Finds the calendar unit matching an internal representation.
     * @param iInternalUnit The internal representation of the unit
     * @return Returns a CalendarUnit
     */
    public static CalendarUnit getCalendarUnit(int iInternalUnit)
    {
        for (int lIndex = 0; lIndex < ALL_CALENDAR_UNITS.length; lIndex++)
        {
            if (ALL_CALENDAR_UNITS[lIndex].mInternalUnit == iInternalUnit)
            {
                return ALL_CALENDAR_UNITS[lIndex];
            }
        }
        throw new IllegalArgumentException("unable to find calendar unit [" + iInternalUnit + ")");
    }

} // end of CalendarUnit
