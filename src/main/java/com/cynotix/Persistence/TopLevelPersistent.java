package com.cynotix.Persistence;

/**
 *  This interface must be implemented by every top level object
 *  which save and load logic is not handle by a top level object.
 *  For example the datasource is not a top level persistent
 *	because its logic is implemented in the datastructure.
 *	The datastructure is a top level persistent because the save
 *	and load logic are completely handled by the datastructure.
 */

public interface TopLevelPersistent extends Persistent {

  /** Return the desired class name.
   * @return a String with the full class name.
   */
  String getClassName();
	/** 
	 * Each object has a string describing its type.
	 * @return
	 */
	String getObjectTypeString();

	
	/**
	 * Frees any possible handles and re-allocate them
	 * later on ( if any ).
	 */
	void freeResources();
	
	
}
