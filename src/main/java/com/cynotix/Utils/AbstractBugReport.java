package com.cynotix.Utils;

import com.cynotix.Log.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class is purposed to create a zip file id the case of a bugReport. 
 * To create this zip file, different contentProviders could register
 * to this bugReport and put after a specific content into the zip file.
 * A registerProvider can provide an arbitrary number of items, they
 * may be contained in files, but it's totally transparent. 
 * 
 */

public abstract class AbstractBugReport
{
    /**
     * This class is used to send a mail
     * It contains :
     *  - subject | body
     *  - To Address | CC addresses | BCC addresses
     *  - files to attached.
     */

    public interface IEMail {
	/**
	 * Return the subject if the mail (not null).
	 * @return the subject (returned String may be empty).
	 * */
	String getSubject();

	/**
	 *  Return the body of the mail (not null).
	 *  may be empty.
	 * @return the body.
	 */
	String getBody();

	/**
	 * each element is list is a EMail address like "name@server.domaine"
	 * @return List of mail addresses (drop down in the sendEMail dialog)
	 */
	List<String> getToAddresses();

	/**
	 * each element is list is a EMail address like "name@server.domaine"
	 * @return List of mail addresses (drop down in the sendEMail dialog)
	 */
	List<String> getCCAddresses();

	/**
	 * each element is list is a EMail address like "name@server.domaine"
	 * @return List of mail addresses (drop down in the sendEMail dialog)
	 */
	List<String> getBCCAddresses();

	/**
	 * each element is list is a file path like "c:\\temp\\file"
	 * @return List of file path
	 */
	List<String> getAttachements();

    }

    /**
     * Base for mails whose recipient and attachment lists start empty. The getters return the live
     * lists, so callers fill a mail by adding to the list they get back.
     */
    public static abstract class AbstractEMail implements IEMail {
	private List<String> mToAddr,mCCAddr,mBCCAddr,mAttachements;
	public AbstractEMail() {
	    mToAddr = new ArrayList<String>();
	    mCCAddr = new ArrayList<String>();
	    mBCCAddr = new ArrayList<String>();
	    mAttachements = new ArrayList<String>();
	}
	public List<String> getToAddresses() {return mToAddr;}
	public List<String> getCCAddresses() {return mCCAddr;}
	public List<String> getBCCAddresses() {return mBCCAddr;}
	public List<String> getAttachements() {return mAttachements;}
    }

    /**
     * This interface is the description of a file provider which can produce data for our bugReport
     * A file provider has a topic for directory we want separate files in different directories
     * So each file is identified with its name and its parent directory (not taking care of the content)
     */

    public interface IReportContentItem {

    	/**
    	 * @return Provider name. (may be just the name, not the absolute path)
    	 * */
    	String getName();

    	/**
    	 * Get Stream to item
    	 * @return null if can't open file.
    	 * */
    	InputStream getStream();

    	/**
    	 * Get the topic (where it has to be located).
    	 *  
    	 */
    	String getTopic();

    	/**
    	 * in the case of a temporary file do the clean.
    	 */
    	void clean();

    }

    /**
     * This interface described a file content provider. The client can ask the provider to provide data.
     * The provider will create some data and return a IReportContentItem, he can give as many File he wants
     * by providing IReportContentItems which can open files with stream.
     *
     */

    public interface IReportContentProvider {

	/**
	 * @return An Array of IReportContentItem which can feed our bugReport.
	 * */
	IReportContentItem[] getContentItems();
    }

    /**
     * This IReportContentItem is a simple default implementation of a content.
     * It takes care of cleaning.
     * It just takes the path to a normal file.
     */

    public static class DefaultContentItem implements IReportContentItem {

	/**
	 * Topic is never set by the constructors and stays null until setTopic is called.
	 */
	private File mFile;
	private boolean mIsTemporary;
	private String mTopic;
	/**
	 * Create a simple DefaultContentItem
	 * because the FileName isn't temporary (not do clean)
	 * @param iFilePath is the path to the file
	 */
	public DefaultContentItem(String iFilePath) {
	    this(iFilePath, false);
	}

	/**
	 * Create a more customized DefaultContentItem
	 * @param iFilePath is the path to the file
	 * @param iIsTemporary indicate if we can (or not) delete the file
	 */
	public DefaultContentItem(String iFilePath, boolean iIsTemporary) {
	    mIsTemporary = iIsTemporary;
	    mFile = new File(iFilePath);
	}

	public String getName() {
		return mFile.getName();
	}

	public InputStream getStream() {
	    try {
		return new FileInputStream(mFile);
	    } catch (FileNotFoundException e) {
		String lMsg= new String("Can't open file " + mFile);
		return new ByteArrayInputStream(lMsg.getBytes());
	    }
	}

	/**
	 * Deletes the file only when built as temporary; the result of delete() is ignored.
	 */
	public void clean() {
	    if (mIsTemporary) {
		mFile.delete();
	    }
	}
	public String getTopic() {return mTopic;}
	public void setTopic(String iTopic) {mTopic = iTopic;}
    }


    /**
     * A simple DefaultContentProvider.
     * It implements the contentProvider pattern by giving a
     * contentProvider giving just the provided filePath
     */

    public static class DefaultContentProvider implements IReportContentProvider {
	private DefaultContentItem[] mContent;

	/**
	 * Create a simple DefaultContentProvider
	 * @param iFilePath is the path to the file
	 */
	public DefaultContentProvider(String iFilePath) {
	    mContent = new DefaultContentItem[1];
	    mContent[0] = new DefaultContentItem(iFilePath);
	}

	/**
	 * Returns the same internal array on every call, so callers share it.
	 */
	public IReportContentItem[] getContentItems() {
	    return mContent;
	}
    }

    /**
     * A simple FileBaseNameProvider.
     * Provide contentItems matching inside a directory.
     */

    public static class FileBaseNameProvider implements IReportContentProvider {
	private File mDirectory;
	private FilenameFilter mFilter;
	/**
	 * Create a simple FileBaseNameProvider
	 * @param iDirectory is a directory to get fileList
	 */
	public FileBaseNameProvider(final File iDirectory,final String iPrefix,final String iExtension) {
	    mDirectory = iDirectory;
	    final String lPrefixToMatch = iPrefix;
	    final String lExtensionToMatch = iExtension;
	    mFilter = new FilenameFilter() {
			public boolean accept(File iDirectory, String iFilename) {
				return (iFilename != null && iFilename.startsWith(lPrefixToMatch) && iFilename.endsWith(lExtensionToMatch));
			}
		};
	}

	public IReportContentItem[] getContentItems() {
	    // The directory is listed on every call, so the items reflect the files present at that
	    // moment.
	    File[] lFiles = mDirectory.listFiles(mFilter);
	    // listFiles returns null when the directory is missing, is not a directory, or cannot be
	    // read; that case gives no items.
	    if (lFiles ==null) return new IReportContentItem[0];
	    IReportContentItem[] lResult = new DefaultContentItem[lFiles.length];
	    for (int i =0; i < lResult.length; i++) {
		// Items created here carry no topic.
		lResult[i] = new DefaultContentItem(lFiles[i].getPath());
	    }
	    return lResult;
	}

    }


    /**
     * provide a IReportContentItem from a String
     * It create a fake file to the stream.
     *
     */

    public static class StringContentItem implements IReportContentItem {

	private String mName;
	private String mData;
	private String mTopic;

	/**
	 * Create a simple StringContentItem
	 * @param iName is fileName
	 * @param iData is String to inject in zip
	 */
	public StringContentItem(String iName,String iData) {
	    mName = iName;
	    mData = iData;
	}
	public String getName() {
	    return mName;
	}

	/**
	 * mData must be non-null. A new stream is built on each call, so the item can be read more
	 * than once.
	 */
	public InputStream getStream() {
	    return  new ByteArrayInputStream(mData.getBytes());
	}

	public void clean() {
	}
	public String getTopic() {return mTopic;}
	public void setTopic(String iTopic) {mTopic = iTopic;}
    }

    /**
     * Create a IReportContentItem witch is a string injected into the zipFile.
     *
     */

    public static class FromStringProvider implements IReportContentProvider {

	StringContentItem[] mContentItem;

	/**
	 * Create a simple DefaultContentProvider
	 * @param iName is the path to the file
	 */
	public FromStringProvider(String iName,String iData) {
	    mContentItem = new StringContentItem[1];
	    mContentItem[0] = new StringContentItem(iName,iData);
	}

	public IReportContentItem[] getContentItems() {
	    return mContentItem;
	}
    }

    /**
     * A simple CompositeProvider.
     * Used to construct a ContentProvider with more contentProvider
     */

    public static class CompositeProvider implements IReportContentProvider {
	private IReportContentProvider[] mComponents = new IReportContentProvider[0];

	/**
	 * The array is copied, so later changes to the caller's array have no effect. A null array
	 * gives an empty composite, but a null element fails when items are requested.
	 */
	public CompositeProvider(IReportContentProvider[] iComponents) {
	    if (iComponents != null) {
	    	mComponents = new IReportContentProvider[iComponents.length];
        	System.arraycopy(iComponents,0,mComponents,0,iComponents.length);
		}
	}

	public CompositeProvider(IReportContentProvider iFirst,IReportContentProvider iSecond) {
	    this(new IReportContentProvider[] {iFirst, iSecond});
	}

	public IReportContentItem[] getContentItems() {
	    List<IReportContentItem> lResult = new ArrayList<IReportContentItem>();
	    for (IReportContentProvider lProvider : mComponents) {
	    	// Each component must return a non-null array; Arrays.asList throws on null.
	    	lResult.addAll(Arrays.asList(lProvider.getContentItems()));
	    }
	    return lResult.toArray(new IReportContentItem[0]);
	}
    }

    private List<IReportContentProvider> mProviderList = null;
    private Map<String,ZipCreator> mZipCreators;

    /**
     * The map is kept by reference, not copied. Its keys are the topics that items are routed by.
     */
    public AbstractBugReport(Map<String,ZipCreator> iZipCreators) {
	mProviderList = new ArrayList<IReportContentProvider>();
	mZipCreators = iZipCreators;
    }

    public abstract void sendReportByMail(IEMail iEMail) throws Throwable;


    /**
     * registerContent enables a stream contentProvider to feed our bugReport.
     * There is no limitation to the number of providers.
     * @param iContentProvider a stream contentProvider of files.
     */
    public void registerContent(IReportContentProvider iContentProvider) {
        // The same provider may be added twice, and its items are then collected twice. remove()
        // drops only the first occurrence.
        mProviderList.add(iContentProvider);
    }

    /**
     * Remove a stream contentProvider from report.
     * @param iContentProvider
     */
    public void removeContent(IReportContentProvider iContentProvider) {
    	mProviderList.remove(iContentProvider);
    }

    /**
     * Make an array with registered contents.
     * @return array of content.
     */

    private IReportContentItem[] createContentArray() {
	List<IReportContentItem> lResult = new ArrayList<IReportContentItem>();
	// Providers are queried on every call, in registration order.
	for (IReportContentProvider lProvider : mProviderList) {
	    lResult.addAll(Arrays.asList(lProvider.getContentItems()));
	}
	return lResult.toArray(new IReportContentItem[0]);
    }

    protected IReportContentItem[] getContentArray() {
    	return createContentArray();
    }

    protected ZipCreator getZipCreator(String iZipId) {
		return mZipCreators.get(iZipId);
    }

    protected ZipCreator[] getZipCreators() {
		return mZipCreators.values().toArray(new ZipCreator[0]);
    }

    public void createZipFile() throws IOException {
		Collection<ZipCreator> lZips = mZipCreators.values();
		try {
		    // Every zip is opened before any item is written, because an item may go to any zip
		    // depending on its topic.
		    for (ZipCreator lZipCreator: lZips) {
			lZipCreator.openZipFile();
		    }
		    IReportContentItem[] lContentArray = getContentArray();
		    for (IReportContentItem lContent : lContentArray) {
				try {
				    // The item's topic is the map key. An item whose topic maps to no creator
				    // fails here, is logged and skipped, and one failing item does not stop the
				    // rest.
				    getZipCreator(lContent.getTopic()).addStreamInZip(lContent.getName(), lContent.getStream());
				    // Runs only after a successful add, so a temporary file is deleted only once
				    // its content is in a zip.
				    lContent.clean();
				} catch (Exception iException) {
				    Log.error("BugReport", iException);
				}
		    }
		}
		finally {
		    lZips = mZipCreators.values();
		    for (ZipCreator lZipCreator: lZips) {
				// Each close has its own try so one failing close does not leave the other zips
				// open; close errors are logged, not thrown.
				try { lZipCreator.closeZipFile();} catch (IOException iExc) {
				    Log.error(iExc);
				}
		    }
		}
    }
}
