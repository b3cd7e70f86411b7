package com.cynotix.Utils;

public interface IWorker {
    /**
     * Indicates whether the worker is canceled
     * @return true if the worker is canceled, false otherwise
     */
    boolean isCanceled();

    /**
     * Sets the progress value
     * @param iValue the new value
     */
    void setProgressValue(int iValue);
}
