/*
 * Tests ExecutionHandle, which runs a Task with a progression sink and a stop handler and reports
 * status changes to listeners, along with MultiTask and the dependency-ordered StackOfJobsWorker.
 * Counting is a task that sets its phase, total and completed steps, checks the stop handler at
 * each step, and returns a result, a failure or null. The handle helper registers a listener that
 * copies each status into mStatuses so tests can assert the exact sequence. The job tests hold the
 * worker's background thread with a blocker job that waits on mRelease, queue a chain in which c
 * depends on b and b on a behind it, and then release the blocker or run jobs directly.
 */
package com.cynotix.Task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.cynotix.Translation.ConstantMessage;
import com.cynotix.Translation.TranslatableMessage;

public class TaskTest {

    private final List<String> mStatuses = Collections.synchronizedList(new ArrayList<String>());

    /** A caller's task: counts to its total, checking for a stop request at each step. */
    static class Counting implements Task {
        private final String mName;
        private final Object mResult;
        private final Throwable mFailure;

        Counting(String iName, Object iResult, Throwable iFailure) {
            mName = iName;
            mResult = iResult;
            mFailure = iFailure;
        }

        public TaskResult run(TaskProgression iProgression, StopRequestHandler iStopRequestHandler) throws CancelException {
            iProgression.setPhase(mName);
            iProgression.setTotal(3);
            for (int i = 1; i <= 3; i++) {
                // The check before each step lets a stop that was requested earlier cancel the
                // run, as the cancellation test relies on.
                iStopRequestHandler.checkForStopRequest();
                iProgression.setCompleted(i);
            }
            iProgression.message(mName + " done");
            // Returning no TaskResult at all lets one test show that a missing result still counts
            // as success.
            if (mResult == null && mFailure == null) {
                return null;
            }
            TaskResult lResult = new TaskResult(mResult);
            // A null throwable leaves the result successful; a non-null one makes the handle fail
            // and rethrow it to the caller of start.
            lResult.setThrowable(mFailure);
            return lResult;
        }

        public TranslatableMessage getName() {
            return new ConstantMessage(mName);
        }
    }

    private ExecutionHandle handle(Task iTask, TaskProgression iProgression) {
        ExecutionHandle lHandle = new ExecutionHandle(iTask, iProgression);
        lHandle.addListener((iHandle, iStatus) -> mStatuses.add(iStatus.toString()));
        return lHandle;
    }

    @Test
    public void runsWithProgressionAndResult() {
        ProgressionInMemory lProgression = new ProgressionInMemory();
        ExecutionHandle lHandle = handle(new Counting("count", 42, null), lProgression);
        assertEquals(42, lHandle.start().getResult());
        assertTrue(lHandle.isSuccess());
        assertEquals(List.of("Running", "Success"), mStatuses);
        // Three completed steps out of three read back as 100, and the task's message is followed
        // by the handle's own Success. message.
        assertEquals(100, lProgression.getCurrent());
        assertArrayEquals(new String[] {"count done", "Success."}, lProgression.getInfoMessages());

        ProgressionDispatcher lDispatcher = new ProgressionDispatcher();
        ProgressionInMemory lListener = new ProgressionInMemory();
        lDispatcher.addListener(lListener);
        // The dispatcher forwards progression calls to its listeners, and the listener's last
        // phase is Success, not the task's phase name.
        new ExecutionHandle(new Counting("dispatched", 1, null), lDispatcher).start();
        assertEquals("Success", lListener.getPhase());
    }

    @Test
    public void aStopRequestedBeforeTheStartCancels() {
        ExecutionHandle lHandle = handle(new Counting("count", 42, null), new NopTaskProgression());
        lHandle.stop();
        assertNull(lHandle.start());
        assertTrue(lHandle.isCanceled());
        // stop alone announces Canceling; start still announces Running before ending in Canceled
        // and returning null.
        assertEquals(List.of("Canceling", "Running", "Canceled"), mStatuses);
    }

    @Test
    public void aNullResultIsASuccess() {
        ExecutionHandle lHandle = handle(new Counting("quiet", null, null), new NopTaskProgression());
        assertNull(lHandle.start());
        assertTrue(lHandle.isSuccess());
    }

    @Test
    public void aFailedResultIsAnnouncedOnce() {
        ExecutionHandle lHandle = handle(new Counting("broken", null, new IllegalStateException("bad")), new ProgressionInMemory());
        try {
            lHandle.start();
            throw new AssertionError("the failure must reach the caller");
        } catch (IllegalStateException iExpected) {
            assertEquals("bad", iExpected.getMessage());
        }
        // The throwable reaches the caller, yet Failed is announced only once.
        assertEquals(List.of("Running", "Failed"), mStatuses);
    }

    @Test
    public void multiTaskRunsItsSubTasks() throws Exception {
        MultiTask lBoth = new MultiTask(new ConstantMessage("both"),
                new Task[] {new Counting("first", "a", null), new Counting("second", null, null)}, false);
        // The result is a list with one TaskResult per sub-task in order; the second sub-task
        // returned no TaskResult, yet its entry exists and holds null.
        List<TaskResult> lResults = (List<TaskResult>) lBoth.run(new ProgressionInMemory(), new StopRequestHandler()).getResult();
        assertEquals("a", lResults.get(0).getResult());
        assertNull(lResults.get(1).getResult());

        Task lFailing = new Task() {
            public TaskResult run(TaskProgression iProgression, StopRequestHandler iStop) {
                throw new IllegalStateException("no disk");
            }

            public TranslatableMessage getName() {
                return new ConstantMessage("failing");
            }
        };
        // With the last argument true, a sub-task that throws does not stop the run and both
        // sub-tasks still get entries; with false, the first throw ends the run with a
        // SubTaskException that wraps the original exception.
        MultiTask lTolerant = new MultiTask(new ConstantMessage("tolerant"), new Task[] {lFailing, new Counting("ok", "b", null)}, true);
        assertEquals(2, ((List<?>) lTolerant.run(new ProgressionInMemory(), new StopRequestHandler()).getResult()).size());
        MultiTask lStrict = new MultiTask(new ConstantMessage("strict"), new Task[] {lFailing, new Counting("ok", "b", null)}, false);
        try {
            lStrict.run(new ProgressionInMemory(), new StopRequestHandler());
            throw new AssertionError("a strict multitask stops at the first failure");
        } catch (MultiTask.SubTaskException iExpected) {
            assertEquals("no disk", iExpected.getException().getMessage());
        }
    }

    /** A job stack whose background thread is held by a first job until released. */
    private final CountDownLatch mRelease = new CountDownLatch(1);
    /**
     * Counts the blocker's runs so a test can show that a dependence already running is not
     * started a second time.
     */
    private final AtomicInteger mBlockerRuns = new AtomicInteger();
    private final List<String> mJobsRun = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Builds a job that records its name, returns the name in upper case and depends on the given
     * jobs.
     */
    private StackOfJobsWorker.JobWorker job(String iName, StackOfJobsWorker.JobWorker... iDependences) {
        StackOfJobsWorker.JobWorker lJob = new StackOfJobsWorker.JobWorker() {
            public Object run() {
                mJobsRun.add(iName);
                return iName.toUpperCase();
            }
        };
        lJob.setDependences(iDependences);
        return lJob;
    }

    private StackOfJobsWorker.JobWorker[] chainBehindABlocker(StackOfJobsWorker iWorker) throws Exception {
        CountDownLatch lStarted = new CountDownLatch(1);
        StackOfJobsWorker.JobWorker lBlocker = new StackOfJobsWorker.JobWorker() {
            public Object run() {
                mBlockerRuns.incrementAndGet();
                lStarted.countDown();
                try {
                    // The five-second bound keeps a test that never releases the latch from
                    // holding the worker indefinitely; an interrupt is re-flagged on the thread.
                    mRelease.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException iExc) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        };
        iWorker.addJob(lBlocker);
        // Waiting for the blocker to start ensures that the chain queued next waits behind it
        // instead of racing it.
        assertTrue(lStarted.await(5, TimeUnit.SECONDS));
        StackOfJobsWorker.JobWorker lA = job("a");
        StackOfJobsWorker.JobWorker lB = job("b", lA);
        StackOfJobsWorker.JobWorker lC = job("c", lB);
        iWorker.addJob(lA);
        iWorker.addJob(lB);
        iWorker.addJob(lC);
        return new StackOfJobsWorker.JobWorker[] {lA, lB, lC, lBlocker};
    }

    @Test
    public void jobsRunAfterTheirDependencesInTheBackground() throws Exception {
        StackOfJobsWorker lWorker = new StackOfJobsWorker();
        chainBehindABlocker(lWorker);
        mRelease.countDown();
        long lEnd = System.currentTimeMillis() + 5000;
        // Polls with a five-second bound, since the background thread gives no signal when it is
        // done.
        while (mJobsRun.size() < 3 && System.currentTimeMillis() < lEnd) {
            Thread.sleep(20);
        }
        assertEquals(List.of("a", "b", "c"), mJobsRun);
    }

    @Test
    public void runningAJobRunsItsDependencesFirst() throws Exception {
        StackOfJobsWorker lWorker = new StackOfJobsWorker();
        StackOfJobsWorker.JobWorker[] lJobs = chainBehindABlocker(lWorker);
        try {
            // While the background thread is held, runJob on c runs a and b first and then c on
            // the calling thread, returning C.
            assertEquals("C", lWorker.runJob(lJobs[2]));
            assertEquals(List.of("a", "b", "c"), mJobsRun);
            // Running a again returns A without adding an entry, so a job that has already run is
            // not run again.
            assertEquals("A", lWorker.runJob(lJobs[0]));
            assertEquals(3, mJobsRun.size());
        } finally {
            mRelease.countDown();
        }
    }

    @Test
    public void aDependenceRunningInTheBackgroundIsNotRunAgain() throws Exception {
        StackOfJobsWorker lWorker = new StackOfJobsWorker();
        // The new job depends on the blocker itself, which is running in the background.
        StackOfJobsWorker.JobWorker lAfter = job("after", chainBehindABlocker(lWorker)[3]);
        lWorker.addJob(lAfter);
        // Releases the blocker after 200 ms, so runJob has to wait on a dependence that is still
        // running.
        new Thread(() -> {
            com.cynotix.Utils.Utils.sleep(200);
            mRelease.countDown();
        }).start();
        assertEquals("AFTER", lWorker.runJob(lAfter));
        // One blocker run shows that runJob waited for the running blocker instead of starting it
        // again.
        assertEquals(1, mBlockerRuns.get());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnUnknownJob() {
        // A job that was never added to the worker is refused.
        new StackOfJobsWorker().runJob(job("stranger"));
    }
}
