package com.cynotix.Schedule;

/**
 * Utilities to analyse the type of a schedule.
 */
public abstract class ScheduleUtils
{
    /**
     * Returns <code>true</code> if the schedule is
     * of type SingleSchedule.
     * @param iSchedule The schedule to check.
     * @return <code>true</code> if the schedule is
     * of type SingleSchedule.
     */
    public static boolean isSingleSchedule(Schedule iSchedule)
    {
        return ((iSchedule instanceof SingleSchedule) && (iSchedule.getFirstDate() != null));
    }
    
    
    /**
     * Returns <code>true</code> if the schedule is a periodic one.
     * @param iSchedule The schedule to check.
     * @return <code>true</code> if the schedule is a periodic one,
     * <code>false</code> otherwise.
     */
    public static boolean isPeriodicSchedule(Schedule iSchedule)
    {
        return (iSchedule instanceof PeriodicSchedule);
    }
    
    /**
    * Returns <code>true</code> if the schedule is of the
    * kind <code>ManualSchedule</code>.
    * A ManualSchedule is defined by an instance of the type
    * <code>SingleSchedule</code> which the initial date
    * is set to <code>null</code>.
    * @param iSchedule The schedule to check.
    * @return <code>true</code> if the schedule is
    * of the kind <code>ManualSchedule</code>.
    */
    public static boolean isManualSchedule(Schedule iSchedule)
    {
    	return ((iSchedule instanceof SingleSchedule) && (iSchedule.getFirstDate() == null));
    }
    
    /**
     * Returns <code>true</code> if the Schedule is <code>LinkedTaskSchedule</code>.
     * @param iSchedule The schedule to check.
     * @return <code>true</code> if the Schedule is <code>LinkedTaskSchedule</code>,
     * <code>false</code> otherwise.
     */
    public static boolean isLinkedTaskSchedule(Schedule iSchedule)
    {
        return (iSchedule instanceof LinkedTaskSchedule);
    }
}
