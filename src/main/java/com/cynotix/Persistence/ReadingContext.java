package com.cynotix.Persistence;

import java.util.Date;
import java.util.Map;

/**
 *  Defines the methods of the persistence context during loading.
 */
public interface ReadingContext {
	
	/**
	 * Loads the value according to the key.
	 * @param iKey
	 * @return
	 */
	String load(final String iKey);
	
	
	/**
	 * Loads the value according to the key.
	 * @param iKey
	 * @return
	 */
	Integer loadInteger(final String iKey);
	
	/**
	 * Loads the value according to the key.
	 * @param iKey
	 * @return
	 */
	Double loadDouble(final String iKey);
	
	/**
	 * Loads the date value according to the key.
	 * @param iKey
	 * @return
	 */
	 Date loadDate(final String iKey);
	
	/**
   * Load the map that was saved thanks to the save map methods.
   * @param iKey The key of the map.
   * @return The loaded map.
   */
  @SuppressWarnings("rawtypes")
  Map loadMap(final String iKey);

	
	/**
	 * Creates the loading context (branch) from the given name.
	 * @param iBranchName
	 * @return
	 */
	ReadingContext createBranch(final String iBranchName);
	
	
}
