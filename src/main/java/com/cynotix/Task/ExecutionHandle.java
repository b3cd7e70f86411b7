/*
 * Runs one Task once and tracks its lifecycle, reporting each status change to the registered
 * listeners. The constructor sets CREATED; start() moves to RUNNING, calls the task's run with the
 * shared progression and stop handler, and then ends in SUCCESS, CANCELED or FAILED, writing a
 * phase and a message to the progression and recording the start and end dates. stop() can be
 * called from another thread: it raises the stop request that the task checks for, and marks
 * CANCELING until run returns. A failure is both stored for getException and rethrown to the
 * caller of start.
 */
package com.cynotix.Task;

import com.cynotix.Log.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ExecutionHandle
{
    private long mId;

    private ExecutionStatus mStatus = null;

    private Date mStartDate = null, mEndDate = null;

    /**
     * Raw list of ExecutionHandleListener, guarded by this object's lock in addListener,
     * removeListener, getListeners and setStatus.
     */
    private List mListeners = new ArrayList();

    private TaskProgression mProgression = null;

    private Task mTask;

    private RuntimeException mException;

    private TaskResult mResultObject;

    private StopRequestHandler mStopRequestHandler;

    /**
     * Leaves every field unset, including the status and the stop handler, so stop() does nothing
     * on a handle built this way.
     */
    ExecutionHandle()
    {
    }

    public ExecutionHandle(Task iTask, TaskProgression iProgression, StopRequestHandler iStopRequestHandler)
    {
        mTask = iTask;
        mProgression = iProgression;
        mStopRequestHandler = iStopRequestHandler;
        setStatus(ExecutionStatus.CREATED);
    }

    public ExecutionHandle(Task iTask, TaskProgression iProgression)
    {
        // Supplies a fresh StopRequestHandler that only this handle's stop() signals.
        this(iTask, iProgression, new StopRequestHandler());
    }

    public final TaskResult start()
    {
        try
        {
            setStatus(ExecutionStatus.RUNNING);
            mStartDate = Calendar.getInstance().getTime();
            mResultObject = mTask.run(mProgression, mStopRequestHandler);
            // A result that carries a throwable counts as a failure even though run returned
            // normally; the wrapper thrown below is caught by the SubTaskException handler in this
            // same method.
            if (mResultObject != null && mResultObject.getThrowable() != null)
            {
                // A RuntimeException is wrapped directly in an unchecked
                // SubTaskException, anything else is first wrapped in a RuntimeException
                if (mResultObject.getThrowable() instanceof RuntimeException)
                {
                    throw new MultiTask.SubTaskException(mTask, (RuntimeException) mResultObject.getThrowable());
                }
                else
                {
                    throw new MultiTask.SubTaskException(mTask, new RuntimeException(mResultObject.getThrowable()));
                }
            }

            setStatus(ExecutionStatus.SUCCESS);
            // On success the progression is forced to 100 of 100 whatever the task set, so a task
            // that last reported 7 of 10 still shows as complete.
            mProgression.message("Success.");
            mProgression.setPhase("Success");
            mProgression.setTotal(100);
            mProgression.setCompleted(100);

            return mResultObject;
        }
        catch (CancelException lException)
        {
            // Cancellation is not rethrown: control falls through to the final return null, so the
            // caller sees a null result and the CANCELED status rather than an exception.
            mProgression.message(lException.getMessage());
            mProgression.setPhase("Canceled");
            setStatus(ExecutionStatus.CANCELED);
        }
        catch (MultiTask.SubTaskException lException)
        {
            Log.error(lException);
            mProgression.message("Fail.");
            mProgression.setPhase("Fail");
            // The error is reported on the sub-task progression of the task named in the
            // exception, which is mTask itself when the throwable came from this handle's own
            // result.
            mProgression.getSubTaskProgression(lException.getTask()).error(lException.getException().toString());
            setStatus(ExecutionStatus.FAILED);
            mProgression.setCompleted(0);
            mException = lException.getException();

            // The inner exception, not the wrapper, is stored and rethrown, whether it was raised
            // from the result above or thrown by the task itself, such as a failing MultiTask
            // sub-task.
            throw mException;
        }
        catch (RuntimeException lException)
        {
            Log.error(lException);
            mProgression.message("Fail.");
            mProgression.setPhase("Fail");
            mProgression.error(lException.toString());
            setStatus(ExecutionStatus.FAILED);
            mProgression.setCompleted(0);
            mException = lException;

            throw mException;
        }
        finally
        {
            // Runs on every exit path, so the end date is set even when an exception propagates.
            mEndDate = Calendar.getInstance().getTime();
        }

        // Reached only after a CancelException.
        return null;
    }

    public synchronized void stop()
    {
        // CREATED is not a finished status, so a stop before start still raises the request and
        // sets CANCELING; start then overwrites the status with RUNNING.
        if (mStopRequestHandler != null && !isFinished())
        {
            mStopRequestHandler.stopRequest();
            setStatus(ExecutionStatus.CANCELING);
        }
    }

    private synchronized void setStatus(ExecutionStatus iStatus)
    {
        // Listeners are called while this object's lock is held, so a listener that blocks also
        // delays stop() and every other synchronized call on this handle.
        mStatus = iStatus;
        Iterator lIter = mListeners.iterator();
        while (lIter.hasNext())
        {
            ExecutionHandleListener lListener = (ExecutionHandleListener) lIter.next();
            lListener.statusChanged(this, mStatus);
        }
    }

    public final synchronized boolean isRunning()
    {
        // CANCELING counts as running because the task keeps executing until it reaches a stop
        // check.
        return mStatus == ExecutionStatus.RUNNING || mStatus == ExecutionStatus.CANCELING;
    }

    public final boolean isFinished()
    {
        // CREATED, RUNNING and CANCELING all count as not finished.
        return mStatus == ExecutionStatus.SUCCESS || mStatus == ExecutionStatus.FAILED || mStatus == ExecutionStatus.CANCELED;
    }

    public final boolean isCanceled()
    {
        return mStatus == ExecutionStatus.CANCELED;
    }

    public final boolean isCanceling()
    {
        return mStatus == ExecutionStatus.CANCELING;
    }

    public final boolean isFailed()
    {
        return mStatus == ExecutionStatus.FAILED;
    }

    public final boolean isSuccess()
    {
        return mStatus == ExecutionStatus.SUCCESS;
    }

    public ExecutionStatus getStatus()
    {
        return mStatus;
    }

    public final boolean isStopRequested()
    {
        return mStopRequestHandler.isStopRequested();
    }

    public Date getStartDate()
    {
        return mStartDate;
    }

    public Date getEndDate()
    {
        return mEndDate;
    }

    public synchronized void addListener(ExecutionHandleListener iListener)
    {
        mListeners.add(iListener);
    }

    public synchronized void removeListener(ExecutionHandleListener iListener)
    {
        mListeners.remove(iListener);
    }

    public synchronized ExecutionHandleListener[] getListeners()
    {
        return (ExecutionHandleListener[]) mListeners.toArray(new ExecutionHandleListener[0]);
    }

    public RuntimeException getException()
    {
        return mException;
    }

    public TaskResult getResultObject()
    {
        return mResultObject;
    }

    public TaskProgression getProgression()
    {
        return mProgression;
    }

    public ITaskProgressionBean getProgressionBean()
    {
        // A bean is only available when the progression is a ProgressionDispatcher.
        if (getProgression() instanceof ProgressionDispatcher)
        {
            return ((ProgressionDispatcher) getProgression()).getProgressionBean();
        }

        return null;
    }
}
