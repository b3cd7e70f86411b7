package com.cynotix.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Class which allow a stream to be directed into two others
 */
public class TeeOutputStream extends OutputStream {
	
	private OutputStream mStream1;
	private OutputStream mStream2;
	
	
	/**
	 * Constructor: provide the 2 streams where the info must go to 
	 * @param iStream1 first stream
	 * @param iStream2 second stream
	 */
	public TeeOutputStream(OutputStream iStream1, OutputStream iStream2) {
		mStream1 = iStream1;
		mStream2 = iStream2;
	}

	/**
	 * Write on the two stream the info: {@inheritDoc}
	 */
	@Override
	public void write(int iByte) throws IOException {
		// Written in order, so if the first stream throws, the second never receives the byte.
		mStream1.write(iByte);
		mStream2.write(iByte);
	}

	/**
	 * Flush the two streams: {@inheritDoc}
	 */
	@Override
	public void flush() throws IOException {
		mStream1.flush();
		mStream2.flush();
	}

	/**
	 * Close the two streams: {@inheritDoc}
	 */
	@Override
	public void close() throws IOException {
		// The second stream is closed even if closing the first throws; an exception from the
		// second then replaces the first one's.
		try {
			mStream1.close();
		} finally {
			mStream2.close();
		}
	}
}
