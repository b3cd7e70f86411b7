package com.cynotix.Persistence;

import com.cynotix.Log.Log;

import java.util.Date;
import java.util.List;

/**
 * This class is the engine of the Persistence. <br>
 * The Persistence is divided <br>
 * in a header part -> LoadingContext, TopLevelPersistent, SavingContext
 * and in a functional part -> PersistentManager, PersistentDataObject
 * 
 */
public  class PersistentManager {
	
  /**
   * Factory that will return the concrete object.
   */
  private Factory mFactory;
  
	
  /**
   * Builds the persistent manager class.
   * @param iFactory
   */
  public PersistentManager(final Factory iFactory) {
    mFactory = iFactory;
    }
	
  /**
   * Lists the names of the objects of the given class.
   * @param iPersistentContext
   * @param iClassName
   * @return the names, or null if the class name or the context is missing
   */
  @SuppressWarnings("rawtypes")
public final List listObjetcs(final PersistentContext iPersistentContext
			, final String iClassName) {
    List lObjectNames = null;
    if ((iClassName != null) && 
    (!iClassName.equals("")))
    {
      if (iPersistentContext != null) {
        lObjectNames = iPersistentContext.listObjects(iClassName);
      }
    }
    return lObjectNames;
  }
	
  public Date getCreationDate(final PersistentContext iPersistentContext
      , final String iClassName, final String iObjectName) {
    
    return iPersistentContext.getCreationDate(iClassName, iObjectName);
  }
  
  /**
   * Lists the names of the objects of the given class.
   * @param iPersistentContext
   * @param iClassName
   * @return the names of the objects
   */
  public List listObjetcsName(final PersistentContext iPersistentContext,
		  final String iClassName) {
	  // Unlike listObjetcs, nothing is checked here, so a null context throws.
	  return iPersistentContext.listObjects(iClassName);
  }
	
  /**
   * 
   * @param iObject The object to be save
   * @param iSavingContext (can be PersistenContext or NoContext)
   * @param iName the name of the object
   * @param iReplaceExisting to replace this object if exists
   */
  public final void save(final TopLevelPersistent iObject,
			   final SavingContext iSavingContext,
			   final String iName,
			   final boolean iReplaceExisting) 
  {
    // Null or empty arguments are ignored without notice, and nothing is written.
    if (iObject == null 
		|| iSavingContext == null)
    {
      return ;
    }
    if (iName == null || iName.equals("")) {
      return ;
    }
	Log.debug("PersistenteManager-> about to SAVE: " + iName);
    // The saving context has to be a PersistentContext, or the cast throws.
    PersistentContext lPersistContext = (PersistentContext)iSavingContext;
    // The destination has to be opened first, because it moves the context onto the object's
    // element; the footer then writes the file.
    lPersistContext.doOpenDestination(iObject.getObjectTypeString(), iName, iReplaceExisting);
    lPersistContext.doPutHeader(iObject, iName);

    iObject.save(lPersistContext, iName);
    iSavingContext.doPutFooter(iObject, iName);
    
    Log.debug("	PersistenteManager-> 	SAVE finished: " + iName);
  }
	
	
  /**
   * Loads the object of the given type and name through the factory.
   * @return the loaded object, or null if it can't be found
   */
  public final TopLevelPersistent load(final LoadingContext iLoadingContext
			  , final String iName
			  , final String iObjectType) 
  {
    if (iName == null || iName.equals("")) {
      return null;
    }
	  if (iObjectType == null || iObjectType.equals("")) {
	    return null;
	}
    if (mFactory == null || iLoadingContext == null) {
      return null;
    }
    TopLevelPersistent lPersistent = null;
    Log.debug("PersistenteManager-> LOADING : "
			  + iObjectType.toUpperCase() + " - " + iName);
    if (iName.equals("")) {
      return null;
    }
    PersistentContext lPersistContext = (PersistentContext)iLoadingContext;
    
    // Null when no element of this type and name is stored; the factory builds the object from
    // that element's context.
    LoadingContext lLoadingCtx = lPersistContext.doGetObjectPlace(iObjectType, iName);
    if ( lLoadingCtx == null ) {
    	return null;
    }
    lPersistent = mFactory.create(lLoadingCtx, iObjectType);
    
    //Hint to the garbage collector, we want to release as much as possible
    System.gc();
    Log.debug("PersistenteManager-> 	LOADING finished: "
	  + iObjectType + " - " + iName);

    
    return lPersistent;
  }
	
  
  public void remove(LoadingContext iLoadingContext
	  , final String iName, final String iObjectType){
	  // The repository file is rewritten right after the removal.
	  iLoadingContext.doRemoveObject(iObjectType, iName);
	  ((PersistentContext) iLoadingContext).doCloseDestination();
  }
  
  public void rename(final PersistentContext iContext, final String iName,
		  final String iObjectType, final String iNewName) {
	  // Nothing is done when the object can't be loaded or the new name is empty or unchanged.
	  TopLevelPersistent lObject = load(iContext, iName, iObjectType);
	  if (lObject == null || iNewName == null || iNewName.equals("") || iNewName.equals(iName)) {
		  return;
	  }
	  // The copy is saved under the new name before the old entry is removed, so the old one goes
	  // only after the new one exists. The file is written by both steps.
	  save(lObject, iContext, iNewName, true);
	  remove(iContext, iName, iObjectType);
  }
  
  public List listObjetcs(
      final PersistentContext iPersistContext, final String iClassName, final Date iCreatedAfter
      , final Date iCreatedBefore) {

    return iPersistContext.listObjects(iClassName, iCreatedAfter, iCreatedBefore);
  }
}
