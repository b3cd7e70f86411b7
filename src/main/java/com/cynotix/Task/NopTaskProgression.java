/*
 * Discards every progress report, and because getSubTaskProgression hands back this same instance,
 * sub-tasks of a task reporting here are silenced too without any extra objects.
 */
package com.cynotix.Task;

/**
 * Void/NOP implementation of the TaskProgression interface.
 *
 **/
public class NopTaskProgression implements TaskProgression
{
    public void message(String iMessage)
    {
    }

    public void warning(String iMessage)
    {
    }

    public void error(String iMessage)
    {
    }

    public void setPhase(String iPhase)
    {
    }

    public void setCompleted(int iCompleted)
    {
    }

    public void setTotal(int iTotal)
    {
    }

    public TaskProgression getSubTaskProgression(Task iSubTask)
    {
        return this;
    }
}
