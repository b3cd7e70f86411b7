package com.cynotix.Task;

import com.cynotix.Log.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

/**
 * Processes a set of jobs in a low priority background thread.
 * Each job result is saved so that the same job is not run twice.
 * 
 * A client asking for a job result runs the job (and its dependences)
 * itself if the background thread has not run it yet.
 */
public class StackOfJobsWorker {
	/**
	 * Dependences default to an empty array. Both the worker thread and runJob run them before
	 * this job.
	 */
	public static abstract class JobWorker {
		private JobWorker[] mDependences = new JobWorker[0];

		public abstract Object run();
		
		public JobWorker[] getDependences() {
			return mDependences;
		}
		
		public void setDependences(JobWorker[] iDependences) {
			mDependences = iDependences;
		}
	}
	
	public static class JobWorkerMethodCall extends JobWorker {
		private Object mObj;
		private String mMethod;
		
		public JobWorkerMethodCall(Object iObj, String iMethod) {
			mObj = iObj;
			mMethod = iMethod;
		}
		
		public Object run() {
			try {
				// Only a public no-argument method can be found. Any failure, including one thrown
				// by the method, is rethrown unchecked.
				return mObj.getClass().getMethod(mMethod).invoke(mObj);
			} catch (Exception lExc) {
				throw new RuntimeException(lExc);
			}
		}
		
	}
		
	
	
	/**
	 * This is the list of jobs already run or not.
	 */
	private volatile List<JobWorker> mAllJobs = new Vector();
	
	private volatile Stack<JobWorker> mJobsToRun = new Stack<JobWorker>();
	private volatile Map<JobWorker,Object> mJobsResults = Collections.synchronizedMap(new HashMap<JobWorker,Object>());
		
	private volatile JobWorker mJobBeingRunByLowThread = null;
	
	/**
	 * The thread always works on the top of the stack, running its deepest waiting dependence
	 * first. It returns once the stack is empty.
	 */
	private void startWorkerThread() {
		Thread lThread = new Thread(new Runnable() {
			public void run() {
				for(;;) {
					JobWorker lJob = null;
					synchronized(mJobsToRun) {
						if (mJobsToRun.isEmpty()) return ;
						lJob = findDependentJobNotRun(mJobsToRun.peek());
						if(lJob==null) {
							lJob = mJobsToRun.peek();
						}
						// Set under the same lock that runJob holds while checking it, so a client
						// never runs the job the background thread has picked.
						mJobBeingRunByLowThread = lJob;
					}
					doRunJob(lJob);
					mJobBeingRunByLowThread = null;
					// This counts jobs still waiting, not jobs done. With 40 jobs added and 10
					// waiting, it logs 75%.
					int lNbDone = mJobsToRun.size();
					if(lNbDone%10==0) {
						int lNbTotal = mAllJobs.size();
						Log.debug("Job run: "+(100*(lNbTotal-lNbDone)/lNbTotal)+"%, ");
					}
				}
			}
		}, "StackOfJobWorker");
		lThread.setPriority(Thread.MIN_PRIORITY);
		lThread.start();
	}
	
	/**
	 * Depth-first: returns the deepest dependence still waiting to run, or null when every
	 * dependence has run or been removed. Dependences must not form a cycle, otherwise the
	 * recursion never ends.
	 */
	private JobWorker findDependentJobNotRun(JobWorker iJobWorker) {
		for(JobWorker lJobDep : iJobWorker.getDependences()) {
			JobWorker lJobDep2 = findDependentJobNotRun(lJobDep);
			if(lJobDep2!=null)
				return lJobDep2;
			if(mJobsToRun.contains(lJobDep))
				return lJobDep;
		}
		return null;
	}

	/**
	 * The job runs outside the lock. Its result, which is null if the job threw, is saved only if
	 * the job is still waiting afterwards, so a job removed meanwhile leaves no result.
	 */
	private Object doRunJob(JobWorker iJob) {
		if(!mJobsToRun.contains(iJob))
			return mJobsResults.get(iJob);
		Object lResult = null;
		RuntimeException lException = null;
		try {
			lResult = iJob.run();
		} catch(RuntimeException lExc) {
			//Not really a bad thing, since job can yet be removed by another thread.
			lException = lExc;
		}
		
		synchronized(mJobsToRun) {
			if(mJobsToRun.contains(iJob)) {
				if(lException!=null)
					Log.error(lException);
				mJobsResults.put(iJob, lResult);
				mJobsToRun.remove(iJob);
			} else if(lException!=null){
				Log.debug("A job got an exception, because it has been killed by the application:");
				Throwable lCause = lException;
				while(lCause.getCause()!=null) lCause = lCause.getCause();
				Log.debug(lCause.toString());
				Log.debug("at "+lCause.getStackTrace()[0].toString());
			}
		}
		return mJobsResults.get(iJob);
	}
	
	/**
	 * Throws IllegalArgumentException for a job never added. A removed job returns its saved
	 * result, or null if it never ran.
	 */
	public synchronized Object runJob(JobWorker iJob) {
		if(!mAllJobs.contains(iJob)) throw new IllegalArgumentException("Job not found.");
		//First, run dependences
		JobWorker lJobDep = null;
		while((lJobDep=findDependentJobNotRun(iJob))!=null) {
			runJob(lJobDep);
		}
		
		synchronized(mJobsToRun) {
			if(!mJobsToRun.contains(iJob)) {
				//Job already run or removed, the result is yet saved.
				return mJobsResults.get(iJob);
			} else if(iJob!=mJobBeingRunByLowThread) {
				//It's our turn to run it, let's play it
				return doRunJob(iJob);			
			}
		}
		//Wait for the background thread to finish this job, letting other callers in
		while(iJob==mJobBeingRunByLowThread) {
			try {
				wait(100);
			} catch(InterruptedException lExc) {
				// An interrupt does not abort the wait: it is logged and polling resumes.
				Log.error(lExc);
			}
		}
		return mJobsResults.get(iJob);
	}
	
	public synchronized void addJob(JobWorker iJob) {
		mAllJobs.add(iJob);
		synchronized (mJobsToRun) {
			mJobsToRun.add(iJob);
			// A size of 1 means the stack was empty, and the background thread returns as soon as
			// it finds the stack empty, so a new thread is started.
			if(mJobsToRun.size()==1)
				startWorkerThread();
		}
	}
	
	public synchronized void removeJob(JobWorker iJob) {
		//The job is removed from 'to run' but stays in the list of all jobs.
		synchronized (mJobsToRun) {
			mJobsToRun.remove(iJob);
		}
	}
	
	public synchronized boolean containsJob(JobWorker iJobWorker) {
		return mAllJobs.contains(iJobWorker);
	}

	/**
	 * This function forces background jobs worker to run the following jobs.
	 * The score of a job is the number of times it appears in the given array;
	 * the higher score job is the first to run.
	 * 
	 * To do this, the jobs are pushed straight in the stack order.
	 * For example, if you gives the following scores:
	 * A: 25 points
	 * B: 80
	 * C: 400
	 * D: 39
	 * 
	 * The order will be, in order to continue to run the jobs:
	 * A, D, B, C
	 * 
	 * Thus, if you play the jobs in the stack order (C, B, D, A), you'll
	 * play them in the higher score order.
	 * 
	 * The whole job change is made atomically.
	 * 
	 * @param iPotentialNextJobs List of all jobs that are potentially running next.
	 */
	public void setPriorityJobs(JobWorker[] iPotentialNextJobs) {
		//Count the number of jobs
		final Map<JobWorker,Integer> lNbJobs = new HashMap<JobWorker, Integer>();
		for(JobWorker lJob : iPotentialNextJobs) {
			Integer lNb = lNbJobs.get(lJob);
			if(lNb==null) lNb = 0;
			lNbJobs.put(lJob, lNb+1);
		}
		JobWorker[] lJobs = lNbJobs.keySet().toArray(new JobWorker[0]);
		//Sort jobs
		Arrays.sort(lJobs, new Comparator<JobWorker>() {
			public int compare(JobWorker iJob1, JobWorker iJob2) {
				return lNbJobs.get(iJob1)-lNbJobs.get(iJob2);
			}
		});
		//Push them !
		synchronized(this) {
			synchronized (mJobsToRun) {
				for(JobWorker lJob : lJobs) {
					// Jobs already run or removed are not put back.
					if(mJobsToRun.contains(lJob)) {
						mJobsToRun.remove(lJob);
						mJobsToRun.push(lJob);
					}
				}				
			}
		}
	}
}
