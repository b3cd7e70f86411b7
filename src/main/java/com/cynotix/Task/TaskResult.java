package com.cynotix.Task;

/**
 * This class is dedicated to Task.
 * It holds the result of a task, and the throwable that ended it, if any.
 */
public class TaskResult {
	private Long mId;
	private Object mResult;
	private Throwable mThrowable;
	
	TaskResult() {}
	
	public TaskResult(Object iResult) {
		mResult = iResult;
	}
	
	public void setThrowable(Throwable iCause) {
		mThrowable = iCause;
	}
	
	public Throwable getThrowable() {
		return mThrowable;
	}
	
	public Object getResult() {
		return mResult;
	}
	
}
