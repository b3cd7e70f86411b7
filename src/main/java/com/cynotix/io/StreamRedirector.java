package com.cynotix.io;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Base class for all stream redirectors
 */
public abstract class StreamRedirector {
	
	/**
	 * Redirect the standard output.
	 * The optional keepPreviousStreamActive parameter allows to redirect the flux into TWO streams: the old one, and 
	 * the one that is specified.
	 * @param iOutputStream stream where all output text must go to.
	 * @param iKeepPreviousStreamActive if true, the old stream is still active, hence all stuff will go to two streams
	 */
	public static void redirectStdOut(OutputStream iOutputStream, boolean iKeepPreviousStreamActive) {
		new StdOut(iOutputStream, iKeepPreviousStreamActive);
	}
	
	/**
	 * See redirectStdOut: same thing except for the stderr stream
	 * @param iOutputStream stream where all error text must go to
	 * @param iKeepPreviousStreamActive if true, the old stream is still active
	 */
	public static void redirectStdErr(OutputStream iOutputStream, boolean iKeepPreviousStreamActive) {
		new StdErr(iOutputStream, iKeepPreviousStreamActive);
	}
	
	/**
	 * Constructor
	 * @param iOutputStream stream to be used
	 * @param iKeepPreviousStreamActive if true, output is copied to the old stream too
	 */
	protected StreamRedirector(OutputStream iOutputStream, boolean iKeepPreviousStreamActive) {
		
		OutputStream lStreamToUse = iOutputStream;
		
		// Get the correct stream (function of the child class)
		OutputStream lOldStream = getOldStream();
		
		// If we must keep it active also, we "piggyback" the new stream to the old one
		if(iKeepPreviousStreamActive == true) {
			lStreamToUse = new TeeOutputStream(lOldStream, iOutputStream);
		}
		
		// Now assign the new stream (up to the child class how to)
		assignStream(new PrintStream(lStreamToUse));
	}

	/**
	 * Inform how to assign the new stream (and indeed this is specific to the stream type
	 * @param iPrintStream stream to be assign
	 */
	protected abstract void assignStream(PrintStream iPrintStream);
	
	/**
	 * Inform how to get the old stream
	 * @return the stream currently in use
	 */
	protected abstract OutputStream getOldStream();
	
	/**
	 * Small internal class for standard output
	 */
	public static class StdOut extends StreamRedirector {
		
		/**
		 * Constructor
		 * @param iOutputStream stream to be used
		 * @param iKeepPreviousStreamActive if true, output is copied to the old stream too
		 */
		public StdOut(OutputStream iOutputStream, boolean iKeepPreviousStreamActive) {
			super(iOutputStream, iKeepPreviousStreamActive);
		}

		/**
		 * Implementation of redirectStdOut: set standard output
		 * {@inheritDoc}
		 */
		@Override
		protected void assignStream(PrintStream iPrintStream) {
			System.setOut(iPrintStream);
		}

		/**
		 * Implementation of redirectStdOut: get standard output
		 * {@inheritDoc}
		 */
		@Override
		protected OutputStream getOldStream() {
			return System.out;
		}
		
	}
	
	/**
	 * Small internal class for standard error
	 */
	public static class StdErr extends StreamRedirector {
		
		/**
		 * Constructor
		 * @param iOutputStream stream to be used
		 * @param iKeepPreviousStreamActive if true, output is copied to the old stream too
		 */
		public StdErr(OutputStream iOutputStream, boolean iKeepPreviousStreamActive) {
			super(iOutputStream, iKeepPreviousStreamActive);
		}

		/**
		 * Implementation of redirectStdErr: set standard error
		 * {@inheritDoc}
		 */
		@Override
		protected void assignStream(PrintStream iPrintStream) {
			System.setErr(iPrintStream);
		}

		/**
		 * Implementation of redirectStdErr: get standard error
		 * {@inheritDoc}
		 */
		@Override
		protected OutputStream getOldStream() {
			return System.err;
		}
		
	}

}
