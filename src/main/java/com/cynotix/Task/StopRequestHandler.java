/*
 * Holds a synchronized stop flag that, once set by stopRequest, makes checkForStopRequest throw
 * CancelException; nothing clears it.
 */
package com.cynotix.Task;

public class StopRequestHandler { 	
	 private boolean mStopRequested = false; 	

	 public final synchronized void stopRequest() { 
		 mStopRequested = true; 
	 } 
	 
	 public final synchronized boolean isStopRequested() { 
		 return mStopRequested; 
	 } 
	 
	 public final void checkForStopRequest() throws CancelException { 
		 if (isStopRequested()) { 
			 throw new CancelException(); 
		 } 	
	 } 

}
