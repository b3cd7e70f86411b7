/*
 * Records progress reports in memory for later inspection. Messages pile up in three lists by
 * severity, in call order, while total, completed count and phase keep only the last value set.
 * Sub-tasks share this instance, so their reports merge into the same record.
 */
package com.cynotix.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation that keeps all the information in memory. Useful for testing purpose.
 **/
public class ProgressionInMemory implements TaskProgression
{
    private List mInfoMessages = new ArrayList();

    private List mErrorMessages = new ArrayList();

    private List mWarningMessages = new ArrayList();

    private int mTotal;

    /**
     * Holds the value from setCompleted and stays 0 until that method is first called.
     */
    private int mCurrent;

    private String mPhase;

    public TaskProgression getSubTaskProgression(Task iSubTask)
    {
        return this;
    }

    public void error(String iMessage)
    {
        mErrorMessages.add(iMessage);
    }

    public void message(String iMessage)
    {
        mInfoMessages.add(iMessage);
    }

    public void warning(String iMessage)
    {
        mWarningMessages.add(iMessage);
    }

    public void setCompleted(int iCompleted)
    {
        mCurrent = iCompleted;
    }

    public void setPhase(String iPhase)
    {
        mPhase = iPhase;
    }

    public void setTotal(int iTotal)
    {
        mTotal = iTotal;
    }

    /**
     * Each getter copies its list into a new array, so later reports do not change an array that
     * was already returned.
     */
    public String[] getInfoMessages()
    {
        return (String[]) mInfoMessages.toArray(new String[0]);
    }

    public String[] getErrorMessages()
    {
        return (String[]) mErrorMessages.toArray(new String[0]);
    }

    public String[] getWarningMessages()
    {
        return (String[]) mWarningMessages.toArray(new String[0]);
    }

    public int getTotal()
    {
        return mTotal;
    }

    public int getCurrent()
    {
        return mCurrent;
    }

    public String getPhase()
    {
        return mPhase;
    }
}
