/*
 * Drives a Scheduler with one-shot, periodic, chrono and linked schedules, composite tasks and
 * engine restarts, and observes the outcomes through the shared lists mRuns and mStatuses. Each
 * Job builds a task that appends its name to mRuns, counts down a latch sized to the runs the test
 * expects and, when built to fail, returns a result carrying an exception. Tests wait on those
 * latches or poll the status list, then sleep briefly so that any extra, unwanted runs would show
 * up before the assertions. The @After hook cancels every scheduled task so no timer outlives its
 * test.
 */
package com.cynotix.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.cynotix.Task.CancelException;
import com.cynotix.Task.ExecutionStatus;
import com.cynotix.Task.Task;
import com.cynotix.Task.TaskResult;
import com.cynotix.Translation.ConstantMessage;

public class SchedulerTest {

    private final Scheduler mScheduler = new Scheduler();
    /**
     * Synchronized because tasks append from scheduler threads while the test thread reads.
     */
    private final List<String> mRuns = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mStatuses = Collections.synchronizedList(new ArrayList<String>());

    /** A caller's task definition: records its runs, and fails when asked to. */
    class Job implements TaskDefinition {
        private final String mName;
        private final boolean mFails;
        /**
         * Sized to the number of runs the test expects, so await returns true only after that many
         * runs.
         */
        private final CountDownLatch mDone;

        Job(String iName, boolean iFails, int iRuns) {
            mName = iName;
            mFails = iFails;
            mDone = new CountDownLatch(iRuns);
        }

        Job(String iName) {
            this(iName, false, 1);
        }

        public Task createTask() {
            // A new Task is built on each createTask call, but every one shares the Job's name and
            // latch.
            return new Task() {
                public TaskResult run(com.cynotix.Task.TaskProgression iProgression,
                        com.cynotix.Task.StopRequestHandler iStopRequestHandler) throws CancelException {
                    mRuns.add(mName);
                    mDone.countDown();
                    TaskResult lResult = new TaskResult(mName);
                    if (mFails) {
                        // The failure is set on the result instead of being thrown; the failure
                        // test expects this to produce exactly one Failed status.
                        lResult.setThrowable(new IllegalStateException(mName + " failed"));
                    }
                    return lResult;
                }

                public ConstantMessage getName() {
                    return new ConstantMessage(mName);
                }
            };
        }

        public String getTaskName() {
            return mName;
        }

        public String getDescription() {
            return "test job " + mName;
        }

        boolean await() throws InterruptedException {
            // The five-second bound makes a task that never runs fail the assertion instead of
            // hanging the test.
            return mDone.await(5, TimeUnit.SECONDS);
        }
    }

    private static Date inMillis(long iDelay) {
        return new Date(System.currentTimeMillis() + iDelay);
    }

    private int count(String iName) {
        // Collections.frequency iterates the list, so it must hold the same lock that the
        // synchronized wrapper uses.
        synchronized (mRuns) {
            return Collections.frequency(mRuns, iName);
        }
    }

    @After
    public void cancel() {
        mScheduler.cancellAllTasks();
    }

    @Test
    public void runsOneShotTasksAtTheirDate() throws Exception {
        Job lFirst = new Job("first");
        Job lSecond = new Job("second");
        // The second job is scheduled first but is due later (150 ms against 50 ms), so the
        // expected order shows that runs follow dates, not the order of scheduling.
        mScheduler.scheduleTask(new SingleSchedule(inMillis(150)), lSecond);
        mScheduler.scheduleTask(new SingleSchedule(inMillis(50)), lFirst);
        assertTrue(lFirst.await() && lSecond.await());
        assertEquals(List.of("first", "second"), mRuns);
    }

    @Test
    public void runsPeriodicTasksTheirNumberOfTimes() throws Exception {
        Job lTick = new Job("tick", false, 3);
        Job lTock = new Job("tock", false, 2);
        // The third argument caps the executions: tick runs every 50 ms three times, tock every 80
        // ms twice.
        mScheduler.scheduleTask(new PeriodicSchedule(CalendarUnit.MILLISECOND, 50, 3), lTick);
        mScheduler.scheduleTask(new PeriodicSchedule(CalendarUnit.MILLISECOND, 80, 2), lTock);
        assertTrue(lTick.await() && lTock.await());
        // The extra pause gives a fourth tick or a third tock time to appear, so the counts show
        // that the cap holds.
        Thread.sleep(300);
        assertEquals(3, count("tick"));
        assertEquals(2, count("tock"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnUnknownCalendarUnit() {
        // 12345 matches none of the CalendarUnit values.
        CalendarUnit.getCalendarUnit(12345);
    }

    @Test
    public void chronoScheduleWaitsItsPeriod() throws Exception {
        ChronoSchedule lSchedule = new ChronoSchedule();
        lSchedule.setPeriod(300);
        mScheduler.scheduleTask(lSchedule, new Job("chrono"));
        // A 300 ms period over one second gives about three runs; the range of 2 to 5 absorbs
        // timing jitter.
        Thread.sleep(1000);
        mScheduler.cancellAllTasks();
        int lRuns = count("chrono");
        assertTrue("runs: " + lRuns, lRuns >= 2 && lRuns <= 5);
    }

    @Test
    public void chronoCalendarPeriodInDaysAndLimit() {
        ChronoSchedule lSchedule = new ChronoSchedule();
        lSchedule.getFirstDate();
        lSchedule.add(CalendarUnit.DAY.getCalendarUnit(), 1);
        // A period of one DAY set through calendar fields reads back as about 24 hours in
        // milliseconds; the delta of 1 allows one hour either way.
        assertEquals(24, TimeUnit.MILLISECONDS.toHours(lSchedule.getPeriodFromCalendarQuery()), 1);
        lSchedule.setMaxNumberOfExecutions(2);
        // With a maximum of 2 executions, an occurrence exists after execution 1 and none after
        // execution 2, which fits the second argument being the number of runs already done.
        assertTrue(lSchedule.getNextOccurence(new Date(), 1) != null);
        assertEquals(null, lSchedule.getNextOccurence(new Date(), 2));
    }

    @Test
    public void linkedTasksFollowTheStatusOfTheirTrigger() throws Exception {
        Job lTrigger = new Job("trigger");
        Job lOnSuccess = new Job("onSuccess");
        Job lOnFailure = new Job("onFailure");
        // Both linked schedules refer to the trigger Job before the trigger itself is scheduled,
        // so links are made on the definition, not on a scheduled id.
        mScheduler.scheduleTask(new LinkedTaskSchedule(lTrigger, ExecutionStatus.SUCCESS), lOnSuccess);
        int lFailedId = mScheduler.scheduleTask(new LinkedTaskSchedule(lTrigger, ExecutionStatus.FAILED), lOnFailure);
        int lTriggerId = mScheduler.scheduleTask(new SingleSchedule(inMillis(50)), lTrigger);
        assertTrue(lOnSuccess.await());
        // The pause leaves time for the FAILED-linked task to run by mistake; the expected list
        // shows that only the SUCCESS link fired.
        Thread.sleep(200);
        assertEquals(List.of("trigger", "onSuccess"), mRuns);

        // Both linked tasks are returned whatever their status, since the set has two entries and
        // holds the FAILED one that never ran.
        Set<ScheduledTask> lLinked = mScheduler.getLinkedAfterScheduledTask(mScheduler.getScheduleTask(lTriggerId));
        assertEquals(2, lLinked.size());
        assertTrue(lLinked.contains(mScheduler.getScheduleTask(lFailedId)));
    }

    @Test
    public void failureIsAnnouncedOnceAndItsLinkedTaskRunsOnce() throws Exception {
        Job lBroken = new Job("broken", true, 1);
        Job lRepair = new Job("repair");
        // The listener records every status change of every execution handle as a string.
        mScheduler.addExecutionHandleListener((iHandle, iStatus) -> mStatuses.add(iStatus.toString()));
        mScheduler.scheduleTask(new LinkedTaskSchedule(lBroken, ExecutionStatus.FAILED), lRepair);
        mScheduler.scheduleTask(new SingleSchedule(inMillis(50)), lBroken);
        assertTrue(lRepair.await());
        Thread.sleep(200);
        assertEquals(1, count("repair"));
        // A single Failed entry shows that the failing result is announced once, and a single
        // repair run shows that the FAILED link fires once.
        assertEquals(1, Collections.frequency(mStatuses, "Failed"));
    }

    @Test
    public void compositeRunsItsTasksInOrder() throws Exception {
        CompositeTask lComposite = new CompositeTask("backup");
        lComposite.addSingleTask(new Job("dump"));
        lComposite.addSingleTask(new Job("compress"));
        assertEquals("backup", lComposite.getTaskName());
        mScheduler.addExecutionHandleListener((iHandle, iStatus) -> mStatuses.add(iStatus.toString()));
        mScheduler.scheduleTask(new SingleSchedule(inMillis(20)), lComposite);
        long lEnd = System.currentTimeMillis() + 5000;
        // Polls until a final status appears or five seconds pass, because the composite has no
        // latch of its own.
        while (!mStatuses.contains("Success") && !mStatuses.contains("Failed") && System.currentTimeMillis() < lEnd) {
            Thread.sleep(20);
        }
        assertEquals(List.of("dump", "compress"), mRuns);
        // Only Running and Success appear, so the composite's sub-jobs add no status events of
        // their own to this listener.
        assertEquals(List.of("Running", "Success"), mStatuses);
    }

    @Test
    public void restartsTheEngineWithAPolicy() throws Exception {
        Job lLater = new Job("later");
        Job lTomorrow = new Job("tomorrow");
        // Both tasks are due an hour and a day from now, far beyond the length of the test.
        mScheduler.scheduleTask(new SingleSchedule(inMillis(3600000)), lLater);
        mScheduler.scheduleTask(new SingleSchedule(inMillis(86400000)), lTomorrow);
        // The policy gives each pending task a new date: later is moved to 50 ms from now,
        // tomorrow gets null, and the expected run list shows that tomorrow then does not run
        // within the test.
        mScheduler.initExecutionEngine((iNow, iTask) -> "later".equals(iTask.getTaskName()) ? inMillis(50) : null);
        assertTrue(lLater.await());
        Thread.sleep(100);
        assertEquals(List.of("later"), mRuns);
    }

    @Test
    public void removedAndCancelledTasksStopRunning() throws Exception {
        Job lRemoved = new Job("removed", false, 1);
        Job lCancelled = new Job("cancelled", false, 1);
        // No execution cap is given, so only removal or cancellation stops these tasks.
        int lRemovedId = mScheduler.scheduleTask(new PeriodicSchedule(CalendarUnit.MILLISECOND, 50), lRemoved);
        mScheduler.scheduleTask(new PeriodicSchedule(CalendarUnit.MILLISECOND, 50), lCancelled);
        assertTrue(lRemoved.await() && lCancelled.await());
        mScheduler.removeScheduledTask(lRemovedId);
        Thread.sleep(100);
        int lRemovedRuns = count("removed");
        mScheduler.cancellAllTasks();
        Thread.sleep(100);
        int lCancelledRuns = count("cancelled");
        Thread.sleep(200);
        // The counts read after stopping must not change over the next 200 ms.
        assertEquals(lRemovedRuns, count("removed"));
        assertEquals(lCancelledRuns, count("cancelled"));
        // One task is still listed after removing one and cancelling all, so cancelling stops runs
        // but keeps the entry, while removing drops it.
        assertEquals(1, mScheduler.getScheduledTasks().length);
    }
}
