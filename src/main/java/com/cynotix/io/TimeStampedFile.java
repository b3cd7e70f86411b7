package com.cynotix.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Manage the creation of files timestamped, plus check that they are not too many of them
 * This is particularly useful for logging stuff.
 * Creation is quite simple: TimeStampedFile t = new TimeStampedFile(".", "log_", ".txt", 5)
 * and get access to the output stream through the getStream() method.
 */
public class TimeStampedFile {
	
	/** Location of the file */
	private File mDirectory;
	/** Root file name, common to all logs */
	private String mBaseFileName;
	/** File extension (including the ".") */
	private String mFileExtension;
	/** Full file name (function of the base file name, the time stamp and extension) */
	private String mFilename;
	/** Actual file */
	private File mFile;
	
	
	/** Internal file output stream */
	private FileOutputStream mInternalStream;
	
	/**
	 * Constructor: allow the class to manage the creation of files timestamped and ensure that  
	 * there are no more than N log files in the designated directory. Extension can be "" but of course this is 
	 * a convention that is accepted!
	 * @param iDirectory directory where all these files will be created.
	 * @param iBaseFileName file name (without any extension)
	 * @param iFileExtension file extension (including the ".")
	 * @param iMaxNbOfFiles number of files that can be present in the folder before "old" ones will be deleted
	 * @throws FileNotFoundException if the file cannot be created
	 */
	public TimeStampedFile(String iDirectory, String iBaseFileName, String iFileExtension, int iMaxNbOfFiles) throws FileNotFoundException {
		// Directory where all these files will be located
		mDirectory = new File(iDirectory);
		// Part of the filename IGNORING the extension and the timestamp
		mBaseFileName = iBaseFileName;
		
		// Extension
		mFileExtension = iFileExtension;
		// Filename = base filename + timestamp + extension
		mFilename = mBaseFileName + generateTimeStamp() + mFileExtension;
		// FUll path of the file
		mFile = new File(mDirectory, mFilename);
		// Create the output file stream
		 mInternalStream = new FileOutputStream(mFile, true);
		
		 // Now check that there are no more than iMaxNbOfFiles in the directory: otherwise, delete the 
		 // old ones
		 checkTooManyFiles(iMaxNbOfFiles);
	}
	
	/**
	 * Get the full file name 
	 * @return file name (base file name, timestamp and extension)
	 */
	public String getFilename() {
		return mFilename;
	}
	
	/**
	 * Get the FileOutputStream
	 * @return file output stream
	 */
	public FileOutputStream getStream() {
		// This class never closes the stream; the caller must.
		return mInternalStream;
	}
	
	/**
	 * A comparator used in order to order the files from the most recently modified to the oldest
	 */
	public static class FileDateComparatorDescending implements Comparator<File>
	{
		@Override
		public int compare(File iFile1, File iFile2)
		{
			return Long.compare(iFile2.lastModified(), iFile1.lastModified());
		}
	}
	
	/**
	 * A simple class that allow you to pretend to use UNIX regexp in FilenameFilter. Basically mapping ? to . and all 
	 * these things:
	 */
	private static class UnixLikeRegexpFilenameFilter implements FilenameFilter {
		
		private Pattern mPattern;
		
		public UnixLikeRegexpFilenameFilter(String iRegexp) {
			mPattern = Pattern.compile(convertRegexpFromUnix(iRegexp));
		}
		
		private String convertRegexpFromUnix(String iPattern) {
			String lPattern = iPattern;
			
			// Backslashes are escaped first so the escapes added below are not doubled.
			lPattern = lPattern.replace("\\", "\\\\");
			lPattern = lPattern.replaceAll("([\\[\\](){}+^$|])", "\\\\$1");
			// Dots must be escaped before "*" becomes ".*", or the dot just added would be escaped
			// too.
			lPattern = lPattern.replace(".", "\\.");
			lPattern = lPattern.replace("*", ".*");
			lPattern = lPattern.replace("?", ".");
			return lPattern;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@SuppressWarnings("synthetic-access")
		@Override
		public boolean accept(File iDirectory, String iFilename) {
			// The whole name must match. With base "log_" and ".txt" the pattern is "log_.*\.txt",
			// so any such file counts and may be deleted, timestamped or not.
			Matcher lMatcher = mPattern.matcher(iFilename);
			
			return lMatcher.matches();
		}
	}
	
	/**
	 * Check that the number of files does not exceed the maximum: if so, delete old ones.
	 * Warning: this function will DELETE the old files!
	 * @param iMaxNbOfFiles maximum number of files that can be present
	 */
	private void checkTooManyFiles(int iMaxNbOfFiles) {
		
		// Assume that here we have a pattern proper
		String lLogFilesPattern = mBaseFileName + "*" + mFileExtension;
		// File name filter
		FilenameFilter lFilter = new UnixLikeRegexpFilenameFilter(lLogFilesPattern);
		
		// Get all files matching the pattern
		File[] lLogFiles = mDirectory.listFiles(lFilter);
		// listFiles gives null if the directory cannot be read; then nothing is deleted. The file
		// just opened counts toward the total. A negative maximum makes listIterator throw.
		if (lLogFiles != null && lLogFiles.length > iMaxNbOfFiles)
		{
		    // Sort the list according to the file modification date, newest first
		    List<File> lList = Arrays.asList(lLogFiles);

		    // The list is backed by the array, so sorting in place is allowed. Files with equal
		    // times keep their listing order.
		    Collections.sort(lList, new FileDateComparatorDescending());

		    // We exclude the files to keep from the list
		    Iterator<File> lIterator = lList.listIterator(iMaxNbOfFiles);

		    // Delete now the files...
		    while (lIterator.hasNext())
		    {
		        // With a maximum of 5 and 7 matching files, the two oldest, at positions 5 and 6,
		        // are deleted.
		        File lFile = lIterator.next();
		        lFile.delete();
		    }
		}
	}
	
	/**
	 * Generate a timestamp in the format yyyyMMdd_hhmmss
	 * @return string representing current time: yyyyMMdd_hhmmss
	 */
	private String generateTimeStamp() {
		
		// Change the format according to what you want the timestamps to look like
		DateFormat lDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// The timestamp has one-second resolution. Two instances created in the same second get
		// the same name and append to the same file.
		Date lTimeStamp = Calendar.getInstance().getTime();
		return lDateFormat.format(lTimeStamp);
	}
}
