/*
 * Plain holder for the last reported message, phase, completed count and total, plus a finished
 * flag, where each setter simply overwrites the previous value.
 */
package com.cynotix.Task;

/**
 * A java bean implementation of the ITaskProgressionBean interface.
 **/
public class SimpleTaskProgression implements ITaskProgressionBean
{
    private String mMessage;

    private int mProgression;

    private int mTotal;

    private String mPhase;

    /**
     * Starts false and changes only through setFinshed, while the counters start at 0 and the
     * strings at null until they are set.
     */
    private boolean mFinished;

    public void setMessage(String iMessage)
    {
        mMessage = iMessage;
    }

    public String getMessage()
    {
        return mMessage;
    }

    public void setPhase(String iPhase)
    {
        mPhase = iPhase;
    }

    public String getPhase()
    {
        return mPhase;
    }

    public void setCompleted(int iCompleted)
    {
        mProgression = iCompleted;
    }

    public int getCompleted()
    {
        return mProgression;
    }

    public void setTotal(int iTotal)
    {
        mTotal = iTotal;
    }

    public int getTotal()
    {
        return mTotal;
    }

    public void setFinshed(boolean iFinished)
    {
        mFinished = iFinished;
    }

    public boolean isFinished()
    {
        return mFinished;
    }
}
