package com.cynotix.Task;

/**
 * Listener notified when the status of an execution handle changes.
 **/
public interface ExecutionHandleListener
{

    /**
     * Called when the status of the execution handle changes.
     * @param iHandle execution handle
     * @param iStatus new status of the execution.
     **/
    void statusChanged( ExecutionHandle iHandle , ExecutionStatus iStatus );
}
