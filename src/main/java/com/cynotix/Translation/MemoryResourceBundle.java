/*
 * Keeps a bundle's keys and values in a Hashtable, filled from a table, another bundle, a map or a
 * properties stream, and serves them through ResourceBundle lookup. Bundles are ordered by entry
 * count first, then by their sorted contents.
 */
package com.cynotix.Translation;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;

/**
 * A resource bundle whose keys and values are kept in memory.
 */
public class MemoryResourceBundle extends ResourceBundle implements Comparable {

	private Hashtable mKeysAndObjects = new Hashtable();

	public MemoryResourceBundle() {
	}

	public MemoryResourceBundle(Hashtable iKeysAndObjects) {
		// Cloning gives this bundle its own table, so later changes to the caller's table do not
		// reach it.
		mKeysAndObjects = (Hashtable) iKeysAndObjects.clone();
	}

	public MemoryResourceBundle(InputStream iStream) throws IOException {
		addPropertiesFrom(iStream);
	}

	public void addPropertiesFrom(MemoryResourceBundle iBundle) {
		mKeysAndObjects.putAll(iBundle.mKeysAndObjects);
	}

	public void addPropertiesFrom(InputStream iStream) throws IOException {
		Properties lProperties = new Properties();
		lProperties.load(iStream);
		// Properties is a Hashtable, so every loaded entry is copied, replacing any existing value
		// under the same key.
		mKeysAndObjects.putAll(lProperties);
	}

	public Object handleGetObject(String iKey) {
		if (iKey == null) {
			throw new NullPointerException();
		}
		// An unknown key yields null, which lets ResourceBundle.getString go on to its parent and
		// then throw MissingResourceException.
		return mKeysAndObjects.get(iKey);
	}

	public Enumeration getKeys() {
		return mKeysAndObjects.keys();
	}
	
	public Locale getLocale(){
		// Read at each call, so Translator.addBundle(name, bundle) files this bundle under
		// whatever default locale is current then.
		return Locale.getDefault();
	}

	public Hashtable getKeysAndObjects() {
		return (Hashtable) mKeysAndObjects.clone();
	}

	public void put(String iKey, Object iValue) {
		mKeysAndObjects.put(iKey, iValue);
	}

	public void putAll(Map iKeysAndObjects) {
		mKeysAndObjects.putAll(iKeysAndObjects);
	}

	public void removeKey(String iKey) {
		mKeysAndObjects.remove(iKey);
	}

	public void clear() {
		mKeysAndObjects.clear();
	}

	public void store(Writer iWriter) throws IOException {
		Properties lProperties = new Properties();
		lProperties.putAll(mKeysAndObjects);
		lProperties.store(iWriter, null);
	}

	public int compareTo(Object iObj) {
		MemoryResourceBundle lBundle = (MemoryResourceBundle) iObj;
		if (mKeysAndObjects.size() != lBundle.mKeysAndObjects.size()) {
			// Sizes differ: 3 entries against 5 gives -2.
			return mKeysAndObjects.size() - lBundle.mKeysAndObjects.size();
		}
		String[] lKeys = (String[]) mKeysAndObjects.keySet().toArray(new String[0]);
		for (int i = 0; i < lKeys.length; i++) {
			if (!lBundle.mKeysAndObjects.containsKey(lKeys[i]))
				return compareSortedContents(lBundle);
			Object lObj1 = mKeysAndObjects.get(lKeys[i]);
			Object lObj2 = lBundle.mKeysAndObjects.get(lKeys[i]);
			// Same size and every key present with an equal value means equal contents, so the
			// loop ends with 0.
			if (!lObj1.equals(lObj2))
				return compareSortedContents(lBundle);
		}
		return 0;
	}

	/**
	 * Orders two different bundles of one size by their sorted contents, the same way in either direction.
	 */
	private int compareSortedContents(MemoryResourceBundle iBundle) {
		// TreeMap makes the text independent of hash order, e.g. "{a=1, b=2}" sorts before "{a=1,
		// b=3}".
		return new TreeMap(mKeysAndObjects).toString().compareTo(new TreeMap(iBundle.mKeysAndObjects).toString());
	}

}
