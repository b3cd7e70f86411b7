/*
 * Times a named task by wall clock in milliseconds: the constructor calls start, and stop records
 * the end and logs the formatted duration when profiling is on. The elapsed values only make sense
 * after stop, because until then mEnd is still 0. Calling start again reuses the same instance for
 * a new task.
 */
package com.cynotix.Utils;

import com.cynotix.Configuration.BooleanOption;
import com.cynotix.Configuration.Option;
import com.cynotix.Log.Log;

/**
 * Used for performance testing
 */
public class Chrono
{
	/**
	 * Exposed through getOptions, and it defaults to true, so profile logging is on unless it is
	 * changed.
	 */
	private static final BooleanOption PROFILE=new BooleanOption("profile",
			"activate profiling information", true);  
	private long  mStart =0;
	private long  mEnd   =0;
	private String mTaskName;
		
	/**
	 * For splitting
	 */
	private static final long MS_PER_SECONDS = 1000;
	private static final long MS_PER_MINUTE  = 60*1000;
	private static final long MS_PER_HOUR    = 60*60*1000;
	private static final long MS_PER_DAY     = 24*60*60*1000;
		
	public static Option[] getOptions()
	{
		return new Option[] {PROFILE};
	}
	
	public Chrono(String iTaskName) 
	{
		start(iTaskName);
	}
		
	public void start(String iTaskName) 
	{
		mTaskName = iTaskName;
		mStart = System.currentTimeMillis();
		if(PROFILE.getValue()) Log.profile( mTaskName + " : Started... ");
	}
	
	public void stop() 
	{
		mEnd = System.currentTimeMillis();
		if(PROFILE.getValue()) report();
	}
	
	private void report()
	{
		if(PROFILE.getValue())Log.profile( mTaskName + " : Total time = " + getElapsedString());
	}
	
	public long getElapsedTimeInMilliseconds()
	{
		return mEnd-mStart;
	}
	
	public String getElapsedString()
	{
		String lResult="";
		long lElapsed = mEnd-mStart; //ms

		// Without this check, zero would leave the result empty.
		if(lElapsed==0) return "0 ms";
		
		long[] lNumberOfMsArray={MS_PER_DAY,MS_PER_HOUR,MS_PER_MINUTE,MS_PER_SECONDS};
		String[] lUnitAsString={"days", "hours ","mins","secs"};
		
		// Units are peeled off largest first. For example, 3,723,004 ms gives 1 hour, then 2 mins
		// from 123,004, then 3 secs, leaving 4 ms.
		for(int i=0;i<lUnitAsString.length;i++)
		{
			long lNumberOfMs = lNumberOfMsArray[i];
			if(lElapsed>=lNumberOfMs)
			{
				long lUnitCount=lElapsed/lNumberOfMs;
				lResult+=lUnitCount + " " + lUnitAsString[i] + " ";
				lElapsed-=lUnitCount*lNumberOfMs;
				
			}
		}
		// Only a nonzero remainder is shown, so exactly 1000 ms prints as "1 secs ".
		if(lElapsed>0)
			lResult+=lElapsed + " ms";
		return lResult;
	}
}
