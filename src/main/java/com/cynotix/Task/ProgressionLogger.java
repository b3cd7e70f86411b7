/*
 * Writes progress reports to Log, each prefixed with the task title and an underscore. Phase and
 * total are only stored, to be printed when setCompleted logs a line. Each sub-task gets its own
 * logger, titled with its name translated for the default locale.
 */
package com.cynotix.Task;

import com.cynotix.Log.Log;
import com.cynotix.Translation.Translator;
import com.cynotix.Utils.Percent;

import java.util.Locale;

/**
 * Output the logs to the system logger.
 **/
public class ProgressionLogger implements TaskProgression
{
    private String mPhase;

    private int mTotal;

    private String mTitle;

    public ProgressionLogger(Task iTask)
    {
        this(Translator.getTranslator().translate(iTask.getName(), Locale.getDefault()));
    }

    public ProgressionLogger(String iTitle)
    {
        mTitle = iTitle;
    }

    public TaskProgression getSubTaskProgression(Task iSubTask)
    {
        return new ProgressionLogger(iSubTask);
    }

    public void error(String iMessage)
    {
        Log.error(getTitle() + "_" + iMessage);
    }

    public void message(String iMessage)
    {
        Log.debug(getClass().getName(), getTitle() + "_" + iMessage);
    }

    public void setCompleted(int iCompleted)
    {
        // Call setTotal and setPhase first: a total of 4 and a completed count of 1 give 0.25 and
        // "[1/4]". If the total is still 0, the double division gives Infinity or NaN instead of
        // throwing, and an unset phase prints as null.
        Percent lPercent = new Percent((double) iCompleted / mTotal);
        StringBuffer lBuffer = new StringBuffer("Phase '").append(mPhase).append("' completed: ").append(lPercent).append(" [").append(iCompleted).append('/').append(mTotal).append(']');
        Log.debug(getClass().getName(), getTitle() + "_" + lBuffer);
    }

    public void setPhase(String iPhase)
    {
        mPhase = iPhase;
    }

    public void setTotal(int iTotal)
    {
        mTotal = iTotal;
    }

    public void warning(String iMessage)
    {
        Log.warn(getTitle() + "_" + iMessage);
    }

    private String getTitle()
    {
        return mTitle;
    }

}
