package com.cynotix.Translation;

import com.cynotix.Utils.HashCodeUtils;
import com.cynotix.Utils.StringUtilities;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;

/**
 * The Translator is used to get .properties files and translate the given string that was passed in.
 * Please note that only a private constructor is used so that the translator is shared.
 *
 */
public final class Translator {
	
	private static final Translator TRANSLATOR = new Translator();
	
	private Translator() {
		//Do nothing.
	}
	
	public static Translator getTranslator() {
		return TRANSLATOR;
	}
	
	/**
	 * Names of the additional bundles, the last added first.
	 */
	private List<String> mAdditionnalBundles = new ArrayList<String>();
	
	/**
	 * Bundles registered or already loaded, by bundle name and locale.
	 */
	private Map<BundleKey, ResourceBundle> mBundleMap = new HashMap<BundleKey, ResourceBundle>();
	private Map<Locale, MessageFormat> mFormatterMap = new HashMap<Locale, MessageFormat>();
	
	/**
	 * Add a bundle name at the head of the additional bundles.
	 * @param iBundleName
	 */
	public void addBundle(String iBundleName) {
		// Only the name is listed, and the bundle is loaded on first lookup. Unlike the
		// three-argument form, no earlier entry is removed, so a name added twice is searched
		// twice.
		mAdditionnalBundles.add(0, iBundleName);
	}

	/**
	 * This function registers iBundle under its own locale.
	 *
	 * @param iBundleName
	 * @param iBundle
	 */
	public void addBundle(String iBundleName, ResourceBundle iBundle) {
		// Uses the bundle's own getLocale. A MemoryResourceBundle reports the JVM default locale.
		addBundle(iBundleName, iBundle, iBundle.getLocale());
	}

	/**
	 * This function registers iBundle under the given locale.
	 *
	 * @param iBundleName
	 * @param iBundle
	 */
	public void addBundle(String iBundleName, ResourceBundle iBundle, Locale iLocale) {
		//Move the bundle to its correct position:
		//first to find, means last to be added.
		mAdditionnalBundles.remove(iBundleName);
		mAdditionnalBundles.add(0, iBundleName);
		
		BundleKey lKey = new BundleKey(iBundleName, iLocale);
		mBundleMap.put(lKey, iBundle);
	}
	
	public Map<String,ResourceBundle> getBundles() {
		Map<String,ResourceBundle> lBundles = new HashMap<String, ResourceBundle>();
		// Keyed by name only. For a name registered under several locales, a single bundle is
		// kept, chosen by map iteration order.
		for(BundleKey lBundleKey : mBundleMap.keySet().toArray(new BundleKey[0])) {
			lBundles.put(lBundleKey.mName, mBundleMap.get(lBundleKey));
		}
		return lBundles;
	}
	
	public void removeBundle(String iBundleName, Locale iLocale) {
		// The name leaves the search list for every locale, while only this locale's bundle is
		// dropped.
		mAdditionnalBundles.remove(iBundleName);
		
		BundleKey lKey = new BundleKey(iBundleName, iLocale);
		mBundleMap.remove(lKey);
	}

	private boolean mLogTranslations = false;
	/**
	 * Records the translated keys when logging is activated.
	 */
	private HashMap<String, String> mTranslationLogger = new HashMap<String, String>();
	
	/**
	 * If this log is activated, we will store all
	 * next translated keys.
	 * 
	 * Take care that by default this property is deactivated and that you
	 * have to activate it using this function to enable logging.
	 * 
	 * @param iLogTranslations Allow logs or not
	 */
	public void setLogTranslations(boolean iLogTranslations) {
		this.mLogTranslations = iLogTranslations;
	}
	
	public boolean isLogTranslations() {
		return mLogTranslations;
	}
	
	/**
	 * A copy of the translation Logger is returned.
	 * 
	 * @return a copy of the logged translations
	 */
	public Map<String,String> getLoggedTranslations() {
		return (Map<String, String>) mTranslationLogger.clone();
	}
	
	/**
	 * Dedicate to clean the hash map which contains logs.
	 */
	public void resetTranslationLogger() {
		mTranslationLogger.clear();
	}

	public String translate(TranslatableMessage iMessage, Locale iLocale) {
		return iMessage.translate(this, iLocale);
	} 	
	
	/**
	 * Try to translate iKey under iBundle
	 * Use 2 call of the function getTranslation to achieve the translation :
	 * 1 - firstly with iKey prefixed by the bundle name
	 * 2 - in case of failure, re-try with the unmodified iKey
	 * 3 - if found and logging is activated, the prefixed key and the original key
	 * 			are added to the log.
	 * 
	 * @param iBundle
	 * @param iLocale
	 * @param iKey
	 * @return
	 */	
	String findTranslation(String iBundle, Locale iLocale, String iKey) {
		// For bundle "Menu" and key "open", the search tries "Menu.open" then "open" in Menu, then
		// the same two keys in each additional bundle in list order. The first hit wins.
		String lTranslated = null;
		
	    String lAdditionnalKey = iBundle + "." + iKey;
	    lTranslated = getTranslation(iBundle, iLocale, lAdditionnalKey);
	    if ( lTranslated == null )
	        lTranslated = getTranslation(iBundle, iLocale, iKey);
	    //then the additional bundles, the last added first
	    for (int i = 0; lTranslated == null && i < mAdditionnalBundles.size(); i++) {
	        lTranslated = getTranslation(mAdditionnalBundles.get(i), iLocale, lAdditionnalKey);
	        if ( lTranslated == null )
	            lTranslated = getTranslation(mAdditionnalBundles.get(i), iLocale, iKey);
	    }

	    if (lTranslated != null && mLogTranslations)
	        mTranslationLogger.put(iBundle + "." + iKey, iKey);
		
		return lTranslated;
	}
	
	/**
	 * Try to get a translated String from the given iBundle under the given iLocale
	 * using the given iKey (bundle key).
	 * If not found, return null.
	 * @param iKey
	 * @param iBundle
	 * @param iLocale
	 * @return
	 */
	private String getTranslation(String iBundleName, Locale iLocale, String iKey) {
		ResourceBundle lBundle = getBundle(iBundleName, iLocale);
		if(lBundle == null)
			lBundle = loadBundle(iBundleName, iLocale);
		return getTranslation(lBundle, iKey);
	}
	
	/**
	 * Try to get translated String from the given bundle (already previously
	 * searched under its locale).
	 * If not found (or iBundle is null), return null.
	 * @param iKey
	 * @param iBundle
	 * @return
	 */
	private String getTranslation(ResourceBundle iBundle, String iKey) {
		// Only a missing key gives null. A value that is not a String still throws
		// ClassCastException from getString.
		if(iBundle==null) return null;
		try {
			return iBundle.getString(iKey);
		} catch(MissingResourceException lEx) {
			return null;
		}
	}
	
	/**
	 * Uses the following arguments to replace message format
	 * attributes like {1}, {2}...
	 * @param iMessage
	 * @param iArguments
	 * @return
	 */
	String applyArguments(String iMessage, Object[] iArguments, Locale iLocale) {
		//Note that this value should contain ' char to be skipped.
		//By default, if such char is not replaced by a couple of it,
		//this leads to the fact that all pattern after this char are not replaced.
		//For example, "This is {1}'s foot it is not {0}" will return
		//"This is {1}'s foot it is not {0}" for the only argument "mine".
		String lMessage = iMessage.replaceAll("'","''");

		// setLocale must come before applyPattern, since applyPattern builds subformats such as
		// {0,number} with the current locale.
		if(!mFormatterMap.containsKey(iLocale)) {
			MessageFormat lFormatter = new MessageFormat("");
			lFormatter.setLocale(iLocale);
			mFormatterMap.put(iLocale, lFormatter);
		}
		MessageFormat lFormatter = mFormatterMap.get(iLocale);
		lFormatter.applyPattern(lMessage);
		
		return lFormatter.format(iArguments);
	}
	
	/**
	 * Retrieve a bundle registered or already loaded from its bundle name,
	 * or null.
	 * 
	 * @param iBundleName
	 * @param iLocale
	 * @return
	 */
	public ResourceBundle getBundle(String iBundleName, Locale iLocale) {
		// Looks only at registered or already loaded bundles and never loads. Locales compare by
		// toString, so "fr" and "fr_FR" are separate entries.
		BundleKey lKey = new BundleKey(iBundleName, iLocale);
		return mBundleMap.get(lKey);
	}
	
	/**
	 * Load a bundle not yet registered thanks to its bundle name
	 * using all algorithm of ResourceBundle.
	 * 
	 * @param iBundleName
	 * @param iLocale
	 * @return
	 */
	private synchronized ResourceBundle loadBundle(String iBundleName, Locale iLocale) {
		BundleKey lKey = new BundleKey(iBundleName, iLocale);
		
		if(!mBundleMap.containsKey(lKey)) {
			//Not already found, try to search it
			try {
				// getBundle may fall back to a parent or default-locale bundle, which is then
				// cached under the requested locale.
				final ResourceBundle lBundle = ResourceBundle.getBundle(iBundleName, iLocale);
				if(lBundle != null) {
					mBundleMap.put(lKey, lBundle);
				}
			} catch(MissingResourceException lEx) {
				//No such bundle: nothing is translated from it
			}
		}
		return mBundleMap.get(lKey);			
	}
	
	/**
	 * Equality and hash both use the name and the locale string, so equal keys hash alike. A null
	 * name throws NullPointerException on comparison.
	 */
	private static class BundleKey implements Comparable {
		private String mName;
		private String mLocaleName;
		
		BundleKey(String iName, Locale iLocale) {
			mName = iName;
			mLocaleName = iLocale.toString();
		}
		
		public int compareTo(Object iOther) {
			BundleKey lOther = (BundleKey)iOther;
			int lCompare = mName.compareTo(lOther.mName);
			if(lCompare==0) {
				lCompare = mLocaleName.compareTo(lOther.mLocaleName);
			}
			return lCompare;
		}
		
		public boolean equals(Object iOther) {
			if(iOther==null || !iOther.getClass().equals(getClass())) return false;
			return compareTo(iOther)==0;
		}
		
		public int hashCode() {
			int lResult = HashCodeUtils.SEED;
			lResult = HashCodeUtils.hash(lResult, mName);
			lResult = HashCodeUtils.hash(lResult, mLocaleName);
			return lResult;
		}
	}
	
	/**
	 * This function is designed to manage any translation from the appropriate
	 * bundle.
	 *
	 * This function returns a string looking this way:
	 * - If found, return the found value
	 * - If nothing found or the value is empty, return "<iKey>"
	 * - Values starting with "/images/" are prefixed with the wizard package path.
	 *
     * @param iBundleName
     * @param iKey
     * @return
     */
    public static String translate(String iBundleName, String iKey) {
    	DefaultMessage lLabelKeyMessage = new DefaultMessage(iBundleName, iKey);
    	
    	String lValue = lLabelKeyMessage.translate(getTranslator(), Locale.getDefault());
    	// The prefix is applied before the empty check: "/images/open.gif" becomes
    	// "/com/cynotix/KJWizard/images/open.gif". lValue must not be null here.
    	if ( lValue.startsWith("/images/")) {
    	    lValue = "/com/cynotix/KJWizard" + lValue;
    	} 
    	if(StringUtilities.isEmptyString(lValue)) {
    		lValue = "<" + iKey + ">";
    	}
    	return lValue;
  }
    
    /** 
     * Method to check if translation exist or not with default message.
     * 
     * @param iBundleName
     * @param iKey
     * @return 
     */
    public static boolean doesATranslationExist(String iBundleName, String iKey) {
        DefaultMessage lLabelKeyMessage = new DefaultMessage(iBundleName, iKey);
        
        return lLabelKeyMessage.doesATranslationExist(getTranslator(),Locale.getDefault());
    }

	public static ImageIcon translateImg(String iBundleName, String iKey) {
		return Translator.translateImgWithPath(iBundleName,iKey,"");
	}

	/**
	 * This function uses the default translator to find the path of an image,
	 * then loads the icon from the classpath.
	 * @param iBundleName
	 * @param iKey
	 * @param iFolderPath
	 * @return
	 */
	public static ImageIcon translateImgWithPath(String iBundleName, String iKey, String iFolderPath) {
		// Folder "icons/" and value "/open.gif" give "icons/open.gif".
		String lPath = translate(iBundleName, iKey);
		
		//Avoid a double '/' between the folder path and the key value.
		if (lPath.startsWith("/") 
		    &&
		    iFolderPath.endsWith("/"))  
		  lPath = lPath.substring(1, lPath.length());
		
		lPath = iFolderPath + lPath ;
    
    return getIconFromPath(lPath);
	}
	private static ImageIcon getIconFromPath(String iImagePath) {
		//firstly try to get a png with the same name (last 3 chars replaced by "png"),
		//secondly, try to get an icon called iImagePath
		URL lURL = null;

		final String lExtension = "png";
		// The last three characters are replaced, so "open.gif" tries "open.png" first. A path of
		// fewer than three characters throws StringIndexOutOfBoundsException.
		final String lImageNamePNG = iImagePath.substring(0, iImagePath.length() - lExtension.length()) + lExtension;
		// Class.getResource resolves a path without a leading "/" against this class's package.
		lURL = Translator.class.getResource(lImageNamePNG);
		if (lURL != null)
			return new ImageIcon(lURL);

		lURL = Translator.class.getResource(iImagePath);
		if (lURL != null)
			return new ImageIcon(lURL);

		// Null when neither image exists.
		return null;
  }

	/**
	 * Allow the caller to retreive all the keys of a registered bundle that does
	 * match the given regular expression.
	 * 
	 * @param iRegularExpr
	 * @param iLocale
	 * @return
	 */
	public String[] getKeys(String iBundleName, String iRegularExpr, Locale iLocale) {
		List<String> lRes = new ArrayList<String>();
		// The whole key must match, since matches() is used: "menu\\..*" keeps "menu.open" but not
		// "main.menu.open". Only registered or already loaded bundles are searched.
		Pattern lPattern = Pattern.compile(iRegularExpr);
		ResourceBundle lBundle = getBundle(iBundleName, iLocale);
		if(lBundle!=null) {
			Enumeration<String> lEnum = lBundle.getKeys();
			while(lEnum.hasMoreElements()) {
				String lKey = lEnum.nextElement();
				
				final Matcher lMatcher = lPattern.matcher(lKey);
				if (lMatcher.matches()) {
					lRes.add(lKey);
				}
			}
		}
		return lRes.toArray(new String[0]);
	}
}
