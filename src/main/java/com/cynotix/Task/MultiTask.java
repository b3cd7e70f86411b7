/*
 * Runs an array of tasks in order as a single task, giving each its own sub-progression taken from
 * the parent's and sharing one stop handler, then collects one TaskResult per sub-task into a
 * combined result. The parent progression counts sub-tasks: the total is the array length, and
 * completed advances by one after each sub-task. A failing sub-task either ends the whole run by
 * rethrowing or, when errors are ignored, is logged and replaced by an empty result; if every
 * sub-task fails, the run throws anyway. Nested MultiTasks can be flattened with
 * getSubTasksRecursively.
 */
package com.cynotix.Task;

import com.cynotix.Log.Log;
import com.cynotix.Translation.TranslatableMessage;
import com.cynotix.Translation.Translator;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MultiTask implements Task
{
    private Task[] mSubTasks;

    private TranslatableMessage mName;

    private boolean mIgnoreErrors;

    /**
     * Unchecked wrapper that ties a failure to the sub-task that caused it, so that handlers can
     * report it on that task's progression.
     */
    public static class SubTaskException extends RuntimeException
    {
        private Task mTask;

        private RuntimeException mException;

        public SubTaskException(Task iTask, RuntimeException iException)
        {
            mTask = iTask;
            mException = iException;
        }

        public Task getTask()
        {
            return mTask;
        }

        public RuntimeException getException()
        {
            return mException;
        }

        /**
         * Prints the translated name of the failing task followed by the wrapped exception's
         * trace, not the wrapper's own stack; locking the stream keeps both parts together when
         * threads share it.
         */
        public void printStackTrace(PrintStream iStream)
        {
            synchronized(iStream)
            {
                iStream.println("SubTaskException in task " + Translator.getTranslator().translate(mTask.getName(), Locale.getDefault()));
                mException.printStackTrace(iStream);
            }
        }
    }

    public MultiTask(TranslatableMessage iName, Task[] iSubTasks, boolean iIgnoreErrors)
    {
        mName = iName;
        mSubTasks = iSubTasks;
        mIgnoreErrors = iIgnoreErrors;
    }

    public TranslatableMessage getName()
    {
        return mName;
    }

    @Override
    public TaskResult run(TaskProgression iProgressionLog, StopRequestHandler iStopRequestHandler)
        throws CancelException
    {
        // With an empty array the loop is skipped, and because the all-failed check needs at least
        // one error, a result wrapping an empty list is returned.
        int lNbTasks = mSubTasks.length;

        iProgressionLog.setPhase("MultiTask");
        iProgressionLog.setTotal(lNbTasks);
        iProgressionLog.setCompleted(0);

        List<TaskResult> lResults = new ArrayList<TaskResult>();

        int lNbErrors = 0;
        for (int lIdx = 0; lIdx < lNbTasks; lIdx++)
        {
            // Checked before each sub-task, so a stop request takes effect between sub-tasks by
            // throwing CancelException; inside a sub-task only that task's own checks apply.
            iStopRequestHandler.checkForStopRequest();

            iProgressionLog.message("Execution of the task...");

            TaskProgression lSubTaskProgression = iProgressionLog.getSubTaskProgression(mSubTasks[lIdx]);

            TaskResult lResult = null;
            // One sub-task
            try
            {
                lResult = mSubTasks[lIdx].run(lSubTaskProgression, iStopRequestHandler);
                lSubTaskProgression.setTotal(100);
                lSubTaskProgression.setCompleted(100);
                iProgressionLog.message("Success.");
            }
            catch (SubTaskException lExc)
            {
                // A wrapper from a nested MultiTask is passed on unchanged, so the task it names
                // stays the innermost one that failed rather than this level's sub-task.
                lSubTaskProgression.setCompleted(0);
                handleSubTaskException(lExc, iProgressionLog);
                lNbErrors++;
            }
            catch (RuntimeException lExc)
            {
                lSubTaskProgression.setCompleted(0);
                handleSubTaskException(new SubTaskException(mSubTasks[lIdx], lExc), iProgressionLog);
                lNbErrors++;
            }

            // Failed sub-tasks, and sub-tasks that return null, get an empty result, so the list
            // keeps one entry per sub-task in order.
            if (lResult == null)
            {
                // Create an empty task result
                lResult = new TaskResult(null);
            }

            lResults.add(lResult);

            // Counts attempted sub-tasks, failed ones included: after the third of five it is 3.
            iProgressionLog.setCompleted(lIdx + 1);
        }

        // This is reached with errors only when they are ignored; three failures out of three
        // throw, while one success out of three returns normally with two empty results.
        if (lNbErrors > 0 && lNbErrors == lNbTasks)
        {
            iProgressionLog.message("All the sub tasks have failed.");
            throw new RuntimeException("All the sub tasks have failed");
        }

        return packageResults(lResults);
    }

    /**
     * When errors are not ignored, the rethrow ends the loop in run at the first failure, and
     * later sub-tasks are never started.
     */
    protected void handleSubTaskException(RuntimeException iExc, TaskProgression iProgressionLog)
    {
        if (mIgnoreErrors)
        {
            iProgressionLog.message("Fail but ignored.");
            Log.error(iExc);
        }
        else
        {
            iProgressionLog.message("Fail.");
            throw iExc;
        }
    }

    /**
     * The default wraps the per-sub-task list in one TaskResult; subclasses can override this to
     * combine the results differently.
     */
    protected TaskResult packageResults(List<TaskResult> iResults)
    {
        return new TaskResult(iResults);
    }

    public Task[] getSubTasks()
    {
        return mSubTasks;
    }

    /**
     * Construit la liste de tous les TASK de façon récursive
     * Parcours la liste des taches et si l'élément est une MultiTask, on effectue également la même opération sur son contenu afin d'avoir toute leur structure
     */
    public Task[] getSubTasksRecursively()
    {
        // Depth-first, with each sub-task listed before its own descendants: [A, M[B, C], D] gives
        // A, M, B, C, D.
        List<Task> lTasks = new ArrayList<Task>();
        for (int i = 0; i < mSubTasks.length; i++)
        {
            lTasks.add(mSubTasks[i]);
            if ((mSubTasks[i] instanceof MultiTask))
            {
                lTasks.addAll(Arrays.asList(((MultiTask) mSubTasks[i]).getSubTasksRecursively()));
            }
        }

        return lTasks.toArray(new Task[0]);
    }
}
