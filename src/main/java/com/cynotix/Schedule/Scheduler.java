package com.cynotix.Schedule;

import com.cynotix.Task.ExecutionHandle;
import com.cynotix.Task.ExecutionHandleListener;
import com.cynotix.Task.ExecutionStatus;
import com.cynotix.Task.NopTaskProgression;
import com.cynotix.Task.Task;
import com.cynotix.Task.TaskProgression;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class Scheduler {

	/**
	 * Identifier of this scheduler.
	 */
	private Long mId;
	/**
	 * An implementation of SchedulerEnvironment
	 */
	private SchedulerEnvironment mEnvironment;
	/**
	 * The list of ScheduledTask. This list will be traversed to reschedule all
	 * tasks.
	 */
	private List<ScheduledTask> mCollectionScheduledTasks;
	/**
	 * The ScheduledTask identifier for the next created ScheduledTask.
	 */
	private int mNextScheduledTaskIdentifier;
	/**
	 * Map identifiers (integer) and the ScheduledTask. It contains exactly the
	 * same element as mCollectionScheduledTasks. It is used for random access.
	 */
	private Map<Integer, ScheduledTask> mIdentifiersMap;
	/**
	 * list of listener responsible to get notified about execution.
	 */
	private Set<ExecutionHandleListener> mListeners = new CopyOnWriteArraySet<ExecutionHandleListener>();
	/**
	 * Map the task definition with a set of ScheduledTask the task definition
	 * of which are scheduled after.
	 */
	private Map<TaskDefinition, Set<ScheduledTask>> mLinkedAfterMap = new ConcurrentHashMap<TaskDefinition, Set<ScheduledTask>>();
	/**
	 * Map the ExecutionHandle and their ScheduledTask owner. It is used to find
	 * a LinkedAfter task when listener are notified of a status change.
	 */
	private Map<ExecutionHandle, ScheduledTask> mHandleOwnersMap = new ConcurrentHashMap<ExecutionHandle, ScheduledTask>();
	/**
	 * Simetimes, we need to differ the use of timer. Therefore, only the use of
	 * this mSchedulerTimer will be done rather than the creation of a new timer
	 */
	private Timer mSchedulerTimer = null;

	/**
	 * Represent the Object that is taking care of re-schduling task scheduled
	 * after.
	 */
	private ExecutionHandleListener mLinkedAfterListener = new ExecutionHandleListener() {

		// Starts each task linked after the finished task's definition when the reported status
		// equals the status its link waits for. Handles the owner map does not know are ignored.
		public void statusChanged(ExecutionHandle iHandle,
				ExecutionStatus iTaskStatus) {
			// Taken once so every linked task started by this change computes its next occurrence
			// from the same instant.
			Date lCurrentDate = new Date();

			ScheduledTask lTask = mHandleOwnersMap.get(iHandle);
			if (lTask == null) {
				return;
			}

			Set<ScheduledTask> lLinkedTasks = mLinkedAfterMap.get(lTask
					.getTaskDefinition());

			if (lLinkedTasks == null) {
				return;
			}

			Iterator<ScheduledTask> lIter = lLinkedTasks.iterator();
			while (lIter.hasNext()) {
				ScheduledTask lLinked = lIter.next();
				// The cast holds because only tasks with a LinkedTaskSchedule are ever added to
				// these sets.
				LinkedTaskSchedule lSchedule = (LinkedTaskSchedule) lLinked
						.getSchedule();
				if (iTaskStatus == lSchedule.getExecutionStatus()) {
					startExecution(lLinked, lCurrentDate);
				}
			}
		}
	};

	public Scheduler() {
		this(null);
	}

	public Scheduler(SchedulerEnvironment iEnvironment) {
		mCollectionScheduledTasks = new ArrayList<ScheduledTask>();
		mIdentifiersMap = new HashMap<Integer, ScheduledTask>();
		mNextScheduledTaskIdentifier = 0;

		mEnvironment = iEnvironment;
	}

	/**
	 * Set the environment for this scheduler
	 * 
	 * @param iEnvironment
	 */
	public void setEnvironment(SchedulerEnvironment iEnvironment) {
		mEnvironment = iEnvironment;
	}

	/**
	 * Generate a new Id that can be assign to a schedule
	 */
	private int getNextIdScheduledTask() {
		// Not synchronized itself and relies on its synchronized caller. Identifiers start at 0,
		// are never reused, and wrap to negative after Integer.MAX_VALUE.
		return mNextScheduledTaskIdentifier++;
	}

	public synchronized int scheduleTask(Schedule iSchedule,
												TaskDefinition iTask) {
		int lNextIdScheduledTask = getNextIdScheduledTask();

		ScheduledTask lScheduledTask = new ScheduledTask(this, iSchedule,
				iTask, lNextIdScheduledTask);

		mCollectionScheduledTasks.add(lScheduledTask);
		mIdentifiersMap.put(lNextIdScheduledTask, lScheduledTask);
		if (iSchedule instanceof LinkedTaskSchedule) {
			TaskDefinition lTrigger = ((LinkedTaskSchedule) iSchedule)
					.getTask();
			Set<ScheduledTask> lSet = mLinkedAfterMap.get(lTrigger);
			if (lSet == null) {
				lSet = ConcurrentHashMap.newKeySet();
				mLinkedAfterMap.put(lTrigger, lSet);
			}

			lSet.add(lScheduledTask);
		}

		if (mEnvironment != null) {
			mEnvironment.updateEnvironment(this, null);
		}
		return lNextIdScheduledTask;
	}

	public synchronized Set<ScheduledTask> getLinkedAfterScheduledTask(
			ScheduledTask iTask) {
		// Returns the live set, or null when nothing is linked after this definition.
		return mLinkedAfterMap.get(iTask.getTaskDefinition());
	}

	public synchronized void initExecutionEngine(SchedulePolicy iPolicy) {
		Date lNow = new Date();

		// Handles registered before this call no longer trigger linked tasks, and the link map is
		// rebuilt below from the task list.
		if (mSchedulerTimer != null) {
			mSchedulerTimer.cancel();
		}
		mLinkedAfterMap.clear();
		mHandleOwnersMap.clear();
		mSchedulerTimer = new Timer();

		Iterator<ScheduledTask> lIter = mCollectionScheduledTasks.iterator();

		while (lIter.hasNext()) {
			ScheduledTask lTask = lIter.next();
			Date lNext = iPolicy.getNextOccurrence(lNow, lTask);
			// A null date leaves the task unscheduled, but it is still linked below and can start
			// when its trigger reports.
			if (lNext != null) {
				lTask.scheduleExecution(lNext);
			}
			Schedule lSchedule = lTask.getSchedule();
			if (lSchedule instanceof LinkedTaskSchedule) {
				TaskDefinition lTrigger = ((LinkedTaskSchedule) lSchedule)
						.getTask();
				Set<ScheduledTask> lSet = mLinkedAfterMap.get(lTrigger);
				if (lSet == null) {
					lSet = ConcurrentHashMap.newKeySet();
					mLinkedAfterMap.put(lTrigger, lSet);
				}

				lSet.add(lTask);
			}
		}

	}

	public synchronized ScheduledTask getScheduleTask(int iScheduledTaskIdentifier) {
		return mIdentifiersMap.get(iScheduledTaskIdentifier);
	}

	public synchronized void cancellAllTasks() {
		Iterator<ScheduledTask> lIter = mCollectionScheduledTasks.iterator();
		while (lIter.hasNext()) {
			ScheduledTask lScheduledTask = lIter.next();
			lScheduledTask.cancelScheduling();

		}
		if (mSchedulerTimer != null) {
			mSchedulerTimer.cancel();
			// A cancelled Timer accepts no new tasks, so it is dropped and getTimer creates a
			// fresh one.
			mSchedulerTimer = null;
		}
	}

	public synchronized void removeScheduledTask(int iTaskIdentifier) {

		ScheduledTask lTask = mIdentifiersMap.get(iTaskIdentifier);
		removeScheduledTask(lTask);
	}

	public synchronized void removeScheduledTask(ScheduledTask iScheduledTask) {
		iScheduledTask.cancelScheduling();

		mIdentifiersMap.remove(iScheduledTask.getIdentifier());
		mCollectionScheduledTasks.remove(iScheduledTask);

	}

	public synchronized ScheduledTask[] getScheduledTasks() {
		return mCollectionScheduledTasks
				.toArray(new ScheduledTask[] {});
	}

	public synchronized void garbageOldTasks() {
		Iterator<ScheduledTask> lIter = mCollectionScheduledTasks.iterator();

		while (lIter.hasNext()) {
			ScheduledTask lTask = lIter.next();
			lTask.execHandlesCollector();

			// A task is dropped only once it has no next date and no execution handle left after
			// collecting.
			if (lTask.getNextDate() == null && lTask.getLastExecutionHandle() == null) {
				lIter.remove();
				mIdentifiersMap.remove(lTask.getIdentifier());
			}
		}
	}

	Timer getTimer() {
		if (mSchedulerTimer == null) {
			mSchedulerTimer = new Timer();
		}
		return mSchedulerTimer;
	}

	/**
	 * Add a listener that will get notified of all executions.
	 * 
	 * @param iListener
	 */
	public void addExecutionHandleListener(ExecutionHandleListener iListener) {
		mListeners.add(iListener);
	}

	/**
	 * Remove a listener from the list.
	 * 
	 * @param iListener
	 */
	public void removeExecutionHandleListener(ExecutionHandleListener iListener) {
		mListeners.remove(iListener);
	}

	/**
	 * Retrieve the set of listener.
	 * 
	 * @return
	 */
	public ExecutionHandleListener[] getListeners() {
		return mListeners.toArray(new ExecutionHandleListener[0]);
	}

	/**
	 * Method that perform the task and request the re-scheduling.
	 * @param iScheduledTask
	 * @param iDate
	 */
	protected synchronized void startExecution(
			final ScheduledTask iScheduledTask, Date iDate) {
		if (iScheduledTask.isCanceled()) {
			//The task was canceled, we do nothing.
			return;
		}
		Execution lExecution = iScheduledTask.nextExecution();
		final TaskProgression lProgress = (mEnvironment == null ? new NopTaskProgression()
				: mEnvironment.getProgressCallback(iScheduledTask, lExecution));
		Task lTask = iScheduledTask.getTaskDefinition().createTask();
		final ExecutionHandle lHandle = new ExecutionHandle(lTask, lProgress);
		lExecution.setExecutionHandle(lHandle);

		// Registered on every handle so status changes of this run can start the tasks linked
		// after it.
		lHandle.addListener(mLinkedAfterListener);

		// Listeners are copied onto the handle now, so a listener added later is not told about
		// this run.
		for(ExecutionHandleListener lListener : mListeners) {
			lHandle.addListener(lListener);
		}

		//cleanup old ExecutionHandle
		List<Execution> lGarbaged = iScheduledTask.execHandlesCollector();
		if (!lGarbaged.isEmpty()) {
			for (Execution lRemoved : lGarbaged) {
				mHandleOwnersMap.remove(lRemoved.getExecutionHandle());
			}
		}

		// Registered before the thread starts, so the first status change already resolves to this
		// task.
		mHandleOwnersMap.put(lHandle, iScheduledTask);

		Date lNextOccurence = iScheduledTask.getSchedule()
				.getNextOccurence(iDate,
						iScheduledTask.getNumberOfExecutions());

		// The next run is queued before this one starts, so a long run does not delay it.
		iScheduledTask.scheduleExecution(lNextOccurence);

		if (mEnvironment != null) {
			mEnvironment.updateEnvironment(this, lProgress);
		}

		// Runs on its own thread so the scheduler lock is released at once. The finally block
		// still reports to the environment when start throws.
		Thread lThread = new Thread(new Runnable() {
			public void run() {
				try {
					lHandle.start();
				} finally {
					if (mEnvironment != null) {
						mEnvironment.updateEnvironment(Scheduler.this, lProgress);
					}
				}
			}
		});

		lThread.start();
	}
}
