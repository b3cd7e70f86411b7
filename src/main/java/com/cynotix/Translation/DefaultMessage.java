package com.cynotix.Translation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A default message to be translated thanks to its properties
 * (identified thanks to bundle name and key).
 * 
 * It's also possible to add arguments, replaced
 * exactly like MessageFormat does for the patterns {0}, {1}...
 * 
 * If no translation is found, mDefault is used, then
 * "<key>".
 */
public class DefaultMessage implements TranslatableMessage {
	//The saved key,
	private String mKey;
	//The saved bundle name (properties file without _<country code.properties)
	private String mBundleName;
	//The default value
	private String mDefault = null;
	//The arguments, just replacing message format rules {0}...
	private List mArguments = new ArrayList();
	
	public DefaultMessage(String iBundleName, String iKey) {
		mBundleName = iBundleName;
		mKey = iKey;
	}
	
	public DefaultMessage(String iBundleName, String iKey, String iDefault) {
		mBundleName = iBundleName;
		mKey = iKey;
		mDefault = iDefault;
	}
	
	public String getKey() {
		return mKey;
	}
	
	public String getBundleName(){
		return mBundleName;
	}
	
	public String getDefault() {
		return mDefault;
	}
	
	/**
	 * Return the arguments, or <code>null</code> if
	 * there are no arguments.
	 * @return the arguments, or <code>null</code>
	 */
	public Object[] getArguments() {
		if(mArguments.size()==0) return null;
		return mArguments.toArray(new Object[mArguments.size()]);
	}
	
	public void addArgument(Object iArgument) {
		mArguments.add(iArgument);
	}
	
	/**
	 * No need to recheck the creation of the formatter,
	 * all is done by the Translator which shares a same instance
	 * of a formatter per locale.
	 * @param iTranslator
	 * @param iLocale
	 * @return
	 */
	public String translate(Translator iTranslator, Locale iLocale) {
		String lTranslated = iTranslator.findTranslation(getBundleName(), iLocale, getKey());
		if(lTranslated!=null && getArguments()!=null) {
			return iTranslator.applyArguments(lTranslated, getArguments(), iLocale);
		} else if(lTranslated==null) {
			if(getDefault()!=null)
				return getDefault();
			else
				return getDefaultTranslation(); 
		} else
			return lTranslated;
	}
	
	/**
	 * Lets the developer get the internationalized message
	 * represented just by its key.
	 * @param iKey
	 * @return
	 */
	public static String getMsg(String iKey, String iBundleName, Translator iTranslator, Locale iLocale) {
		return (new DefaultMessage(iBundleName, iKey, null)).translate(iTranslator, iLocale);
	}

	public String getDefaultTranslation() {
		return "<"+getKey()+">";
	}
	
	/** 
	 * Method to check if a non default translation exist.
	 * 
	 * @param iTranslator
	 * @param iLocale
	 * @return true if this object has a non default translation exist.
	 */
	protected boolean doesATranslationExist(Translator iTranslator, Locale iLocale) {
		return !translate(iTranslator,iLocale).equals(getDefaultTranslation());
	}
}
