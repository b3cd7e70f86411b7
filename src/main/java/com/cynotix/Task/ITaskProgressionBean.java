package com.cynotix.Task;

/**
 * An interface for a java bean containing the progression of a task.
 **/
public interface ITaskProgressionBean
{
    /** 
    * Set the message to display by the task.
    */
    void setMessage(String iMessage);
    
    /** 
     * @return the current message to display.
     */
    String getMessage();
    
    /**
     * Set the current phase of the task.
     * @param iPhase the phase of the task
     */
    void setPhase(String iPhase);
    
    /** 
     * @return the current phase of the task.
     */
    String getPhase();
    
    /**
     * Set the number of elementary tasks that have been completed.
     * @param iCompleted the number of tasks that have been completed.
     */
    void setCompleted(int iCompleted);
    
    /**
     * @return the number of elementary tasks completed.
     */
    int getCompleted();
    
    /**
     * Set the total number of elementary tasks. 
     * @param iTotal the total of elementary tasks
     */
    void setTotal(int iTotal);
    
    /**
     * @return the total number of elementary tasks
     */
    int getTotal();    
    
    void setFinshed(boolean iFinished);
    
    boolean isFinished();
}
