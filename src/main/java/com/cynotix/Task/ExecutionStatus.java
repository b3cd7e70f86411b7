/*
 * Defines a fixed set of named task states, each a singleton registered under its text code so
 * that a code string can be turned back into the shared instance. Equality and hashing go by the
 * code alone.
 */
package com.cynotix.Task;

import java.util.HashMap;
import java.util.Map;

public class ExecutionStatus
{
    private String mInternalCode;

    /**
     * This map must stay declared above the constants, because static initializers run in textual
     * order and the map has to exist when each constant's constructor registers itself.
     */
    private static Map sInstances = new HashMap();

    ExecutionStatus()
    {
    }

    private ExecutionStatus(String iCode)
    {
        mInternalCode = iCode;
        sInstances.put(iCode, this);
    }

    public String toString()
    {
        return mInternalCode;
    }

    /**
     * Looks up a registered constant by its exact code: for example, "Running" gives RUNNING, and
     * an unknown code gives null.
     */
    public static ExecutionStatus getInstance(String iValue)
    {
        return (ExecutionStatus) sInstances.get(iValue);
    }

    public boolean equals(Object iObj)
    {
        if (iObj instanceof ExecutionStatus)
        {
            ExecutionStatus lStatus = (ExecutionStatus) iObj;
            return mInternalCode.equals(lStatus.mInternalCode);
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return mInternalCode.hashCode();
    }

    public static final ExecutionStatus CREATED = new ExecutionStatus("Created");

    public static final ExecutionStatus RUNNING = new ExecutionStatus("Running");

    public static final ExecutionStatus PAUSED = new ExecutionStatus("Paused");

    public static final ExecutionStatus FAILED = new ExecutionStatus("Failed");

    public static final ExecutionStatus SUCCESS = new ExecutionStatus("Success");

    public static final ExecutionStatus CANCELED = new ExecutionStatus("Canceled");

    public static final ExecutionStatus CANCELING = new ExecutionStatus("Canceling");
}
