package com.cynotix.Schedule;

import com.cynotix.Task.CancelException;
import com.cynotix.Task.StopRequestHandler;
import com.cynotix.Task.Task;
import com.cynotix.Task.TaskProgression;
import com.cynotix.Task.TaskResult;
import com.cynotix.Translation.TranslatableMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Task definition made of a set of tasks.
 */
public class CompositeTask implements TaskDefinition
{
    private String mTaskName = null;	
    private List mCollectionTasks = null;
    private String mDescription;
    
	/**
	 * CompositeTask Constructor.
	 * @param iKeyName The name associated with the translation tool.
	 */
	public CompositeTask(String iKeyName)
	{
        mTaskName = iKeyName;
        mCollectionTasks = new ArrayList();
	}
	
    /**
     *  Returns a set of TaskDefinition of the CompositeTask.
     * @return Returns a TaskDefinition[]
     */
    public TaskDefinition[] getCollectionTasks() 
    {
        return (TaskDefinition[])mCollectionTasks.toArray(new TaskDefinition[0]);
    }
    
    /**
     *  Adds a task to mCollectionTasks.
     * @param iTask add a task to mCollectionTasks
     */
    public void addSingleTask(TaskDefinition iTask) 
    {
        mCollectionTasks.add(iTask);
    }

	/**
	 * Class defining the CompositeTaskImplementation.
	 */
	class CompositeTaskImplementation implements Task
	{
	    private Task mCurrentTask = null;
	    private Date mCurrentDate = null;

		/**
		 * Runs the tasks one after the other until a stop is requested.
		 */
		@Override
		public TaskResult run(TaskProgression iProgressionLog, StopRequestHandler iStopRequestHandler) throws CancelException
		{	
	        for (int lIndex = 0; (lIndex < mCollectionTasks.size()) 
	        	&& (!iStopRequestHandler.isStopRequested()); lIndex ++) 
	        {
	            mCurrentTask = ((TaskDefinition)mCollectionTasks.get(lIndex)).createTask();
	            mCurrentTask.run(iProgressionLog, iStopRequestHandler);
	            mCurrentDate = Calendar.getInstance().getTime();
	        }
	        return new TaskResult(null);
		}

        @Override
        public TranslatableMessage getName()
	    {
	        return null;
	    }
	}
    
    /**
     * Gets the name of the task.
     * @return Returns a String
     */
    @Override
    public String getTaskName()
    {
        return mTaskName;
    }

	/**
	 * Creates a new instance of <code>Task</code>.
	 * @return a task.
	 */
	@Override
	public Task createTask()
	{
		return new CompositeTaskImplementation();
	}

    /**
     * Gets the description.
     * @return Returns a String
     */
    @Override
    public String getDescription()
    {
        return mDescription;
    }
}
