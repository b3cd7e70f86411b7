/*
 * Evicts cache entries left unaccessed longer than a timeout, using a periodic background task.
 * Adding the first entry schedules cleanup on a private Scheduler every flush interval, and
 * removing the last entry cancels it, so the timer runs only while entries exist. Cleanup is
 * synchronized on the cache instance, the same monitor as get, release and removeObject.
 */
package com.cynotix.Caching;

import com.cynotix.Schedule.CalendarUnit;
import com.cynotix.Schedule.PeriodicSchedule;
import com.cynotix.Schedule.Scheduler;
import com.cynotix.Schedule.TaskDefinition;
import com.cynotix.Task.CancelException;
import com.cynotix.Task.StopRequestHandler;
import com.cynotix.Task.Task;
import com.cynotix.Task.TaskProgression;
import com.cynotix.Task.TaskResult;
import com.cynotix.Translation.TranslatableMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cache that removes objects that has not been accessed for a given time.
 * 
 */
public class TimeoutCache extends Cache
{
    private Scheduler mScheduler;
    private long mExpirationLimit;
    private int mFlushIntervalInSeconds;

    public TimeoutCache(
        ObjectLoader iLoader, int iTimeOutInSeconds, int iFlushIntervalInSeconds
    )
    {
        super(iLoader);
        // Kept in milliseconds to match System.currentTimeMillis; a 30-second timeout gives 30000.
        mExpirationLimit = 1000L * iTimeOutInSeconds;

        mScheduler = new Scheduler();
        mFlushIntervalInSeconds = iFlushIntervalInSeconds;
    }

    /**
     * Check for objects to remove.
     */
    private synchronized void cleanup()
    {
        // One timestamp for the whole pass, so every entry is judged against the same instant.
        long lCurrentTime = System.currentTimeMillis();

        // Iterate over a copy since entries may be removed
        List lEntries = new ArrayList();
        // Entries are copied first because removeEntry changes the underlying map, which would
        // break a live iterator over it.
        Iterator lEntriesIter = getEntries();
        while(lEntriesIter.hasNext())
        {
            lEntries.add(lEntriesIter.next());
        }

        Iterator lIter = lEntries.iterator();
        while(lIter.hasNext())
        {
            CacheEntry lEntry = (CacheEntry) lIter.next();

            cleanupEntry(lEntry, lCurrentTime);
        }
    }

    private void cleanupEntry(CacheEntry iEntry, long iCurrentTime)
    {
        long lElapsed = iCurrentTime - iEntry.getLastAccessDate();

        // Locked entries are skipped whatever their age, since removeEntry throws on them; release
        // refreshes their access date.
        if(!iEntry.isLocked())
        {
            // Strictly greater: with a 30000 ms limit, an entry idle 30000 ms stays and one idle
            // 30001 ms is removed.
            if(lElapsed > mExpirationLimit)
                removeEntry(iEntry);
        }
    }

    class CacheCleanupTask implements Task
    {
        /**
         * {@inheritDoc}
         * 
         * @see com.cynotix.Task.Task#run(com.cynotix.Task.TaskProgression,
         * com.cynotix.Task.StopRequestHandler)
         */
        public TaskResult run(
            TaskProgression iTaskProgression, StopRequestHandler iStopRequestHandler
        )
            throws CancelException
        {
            cleanup();
            return null;
        }

        public void stop()
        {
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.cynotix.Task.Task#getName()
         */
        public TranslatableMessage getName()
        {
            return null;
        }
    }

    class CacheCleanupTaskDefinition implements TaskDefinition
    {

        public Task createTask()
        {
            return new CacheCleanupTask();
        }

        public String getTaskName()
        {
            return "Cache Cleanup";
        }

        public String getDescription()
        {
            return "Clean the cache";
        }
    }

    /**
     * Add an object to the cache.
     */
    protected void addEntry(CacheEntry iEntry)
    {
        super.addEntry(iEntry);

        //Start the cleanup task
        if(getEntriesCount() == 1)
        {
            // A count of 1 means the map just went from empty to one entry, so a refilled cache
            // schedules the task again.
            PeriodicSchedule lSchedule = new PeriodicSchedule(
                CalendarUnit.SECOND, mFlushIntervalInSeconds
            );
            mScheduler.scheduleTask(lSchedule, new CacheCleanupTaskDefinition());
        }
    }

    /**
     * Removes an entry from the cache.
     */
    protected void removeEntry(CacheEntry iEntry)
    {
        super.removeEntry(iEntry);
        // Also reached from Cache.release and removeObject, so the task stops whichever path
        // removes the last entry.
        if(getEntriesCount() == 0)
        {
            mScheduler.cancellAllTasks();
        }
    }
}
