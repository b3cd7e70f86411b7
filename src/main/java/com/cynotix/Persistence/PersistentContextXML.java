package com.cynotix.Persistence;

import com.cynotix.Log.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps one element of the repository document; mMainElement is the repository root that new
 * objects are appended to and that is written to the file.
 */
public class PersistentContextXML extends PersistentContext {
 
	/**
	 * This variable contatins the wraped xml Element.
	 */
	private Element mElement; 
	
	private Element mMainElement;

	private static final String REPOSITORY_PATH = "./PersistenceRepository.xml";

	public static String getRepositoryCompletePath() {
		return REPOSITORY_PATH;
	}
	
	/**
	 * After release both elements are null, so every other method of this context fails on its
	 * first element access.
	 */
	public void release() {
		mElement = null;
		mMainElement = null;
	}
	
	/**
	 * Constructor of the class.
	 * @param iElement
	 */
	public PersistentContextXML(final Element iElement, Element iMainElement) {
		if (iElement == null) {
			throw new IllegalArgumentException("The document object " +
											   "can't be null");

		}
		mElement = iElement;
		mMainElement = iMainElement;
	}
	


	/** 
	 * @see com.cynotix.Persistence.LoadingContext#listObjects(String)
	 */
	public final List listObjects(final String iClassName) {
		List lNames = new Vector();
		for(Element lElement = getFirstElement(); lElement != null;
					lElement = (Element) lElement.
					getNextSibling()) {
			
			if ((lElement.getNodeName()) != null &&
					(lElement.getNodeName()).
						equals(iClassName)) {
						lNames.add(lElement.
						getAttribute("Name"));
			}
		}
		return lNames;
	}
	/** 
	 * Lists the names of the objects of the given class created between the two dates.
	 * Objects without a readable creation date are always listed.
	 */
	public List listObjects(final String iClassName, final Date iCreatedAfter
	    ,final Date iCreatedBefore){
		List lNames = new Vector();
		for(Element lElement = getFirstElement(); lElement != null;
					lElement = (Element) lElement.
					getNextSibling()) {
			
			if ((lElement.getNodeName()) != null &&
					(lElement.getNodeName()).
						equals(iClassName)) {
			  
			  // An absent attribute reads as an empty string, so objects saved without a date are
			  // listed too.
			  String lDateStr = lElement.getAttribute("CreationDate");
				if((lDateStr == null) || (lDateStr.equals(""))){
				  //No creation date recorded for this object
				  lNames.add(lElement.getAttribute("Name"));
				}else{
					
					//Convert date
					SimpleDateFormat lDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date lDate = null;
					try {
						lDate = lDateFormat.parse(lDateStr);
					} catch (ParseException lException) {
						// A date that can't be parsed leaves lDate null, so that object is listed
						// as well.
						lException.printStackTrace();
					}
					if (lDate != null) {
						// Both bounds must be given and are exclusive: an object created exactly
						// at either bound is not listed.
						if (lDate.before(iCreatedBefore) && lDate.after(iCreatedAfter)) { 
						  lNames.add(lElement.
						      getAttribute("Name"));
						}
					}else{
						lNames.add(lElement.
						    getAttribute("Name"));
					}
				}
			}
		}
		return lNames;   
	}

	
	@Override
	protected final void doCloseDestination(){
		writeXmlToFile();
	}
	
	/** 
	 * Nothing is written for the header in the XML form.
	 */
	public final void doPutHeader
	(final TopLevelPersistent iObject, final String iName) {
	}

	/**
	 * Writes the whole XML document to the repository file.
	 */
	public void doPutFooter(final TopLevelPersistent iObject, final String iName) {
		// the object is written: the context goes back to the repository
		mElement = mMainElement;
		writeXmlToFile();
	}

	/**
	 * @see com.cynotix.Persistence.LoadingContext#load(String)
	 */
	public final String load(final String iKey) {
		// An attribute that is missing reads as an empty string, not null.
		return (mElement.getAttribute(iKey));
	}

	/**
	 * @see com.cynotix.Persistence.LoadingContext#
	 * getBranch(String)
	 */
	public final LoadingContext getBranch
	(final String iBranchName) {
		// Only direct children are searched and the first one with the name wins; null means no
		// such branch.
		Element lBranch = null;
		NodeList lNodeList = mElement.getChildNodes();
		for (int lIdx = 0; lIdx < lNodeList.getLength(); lIdx++) {
			Node lNode = lNodeList.item(lIdx);
			if (lNode.getNodeName().equals(iBranchName)) {
				lBranch = (Element) lNode;
				return new PersistentContextXML(lBranch, mMainElement);
			}
		} 
		
		return null;
	}
	
	/**
	 * Sets the attribute on the wrapped element, an empty string for a null value.
	 * @param iName 
	 * @param iValue
	 */
	private void addAttribute(final String iName, final String iValue) {
	  if (iValue == null) {
	    mElement.setAttribute(iName, "");
	  } else {
	    mElement.setAttribute(iName, iValue);
	  }
		
	}
	
	/**
	 * Saves the value as an attribute when both key and value are given.
	 * @param iKey 
	 * @param iValue
	 */
	public final void save(final String iKey, final String iValue) {
		// A null key or value writes nothing, so the attribute stays absent or keeps its earlier
		// value.
		if ((iKey != null) && (iValue != null)) {
			addAttribute(iKey, iValue);
		}
	}

	public final SavingContext createSubElement(final String iName) {
		Document lDocument = mElement.getOwnerDocument();
		Element lElement = lDocument.createElement(iName);
		mElement.appendChild(lElement);
		return new PersistentContextXML(lElement, mMainElement);
	}
	

	/**
	 * The whole document from mMainElement is rewritten as UTF-8 on each call, and opening the
	 * stream empties the existing file first. Errors are logged and never thrown to the caller.
	 */
	private void writeXmlToFile() {
	  PrintWriter lOut = null;
	  try {
	    File lFile = new File(REPOSITORY_PATH);
      DOMSource lDomSource = new DOMSource(mMainElement);
      lOut = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lFile), "UTF-8")));
      StreamResult lStreamResult = new StreamResult(lOut);
      TransformerFactory lTransfFact = TransformerFactory.newInstance();
      Transformer lTransformer = lTransfFact.newTransformer();
      lTransformer.transform(lDomSource, lStreamResult);
      lOut.flush();
	  } catch (Exception e) {
      Log.error("Crash in writing down the XML file for persistence");
      Log.error(e);
    } finally {
      if (lOut != null) lOut.close();
    }
	}
	
	public final VectorSaver createVectorSaver
	(final String iCollectionName, final String iCollectionObjects, String iKeyName) {
		// The saver gets both the current element and the root, so collections are saved under the
		// current object.
		return new VectorSaverXML(mElement, mMainElement, iCollectionName, iCollectionObjects, iKeyName);
		
	}
	
	/**
	 * Checks if an element whith the desired value of an attribute is present
	 * in the XML document
	 * @param 	iElementAttribute	name of the attribute
	 * @param	iElementValue		desired value of the attribute  
	 * @return	true if the element is present, false if else
	 */
		
	public final boolean isElementPresent(final String iElementAttribute, final String iElementValue) {
		// The wrapped element is checked first, then its following siblings; the search ends with
		// false once the siblings run out.
		String lAttVal = mElement.getAttribute(iElementAttribute);
		Element lElement = mElement;
		while(lAttVal != null && !lAttVal.equals(iElementValue))   {
			lElement = (Element) lElement.getNextSibling();
			if (lElement == null)
				lAttVal = null;
			else
				 lAttVal = lElement.getAttribute(iElementAttribute);
		}
	if(lAttVal != null && lAttVal.equals(iElementValue))
		return true;
	else
		return false;			
	} 
	
	/** 
	 * @see com.cynotix.Persistence.LoadingContext#doGetObjectPlace(String, String)
	 */
	public final LoadingContext doGetObjectPlace
			(final String iClassName, final String iName) {
		Element lElement = getFirstElement();
		lElement = goTo(lElement, iClassName, iName);
		if(lElement != null) {
			return new PersistentContextXML(lElement, mMainElement);
		}
		return null;
	}

	private Element goTo(final Element iElement, final String iClassName, final String iName) {
		Element lElement = iElement;
		while((lElement != null) && (lElement.getNodeName() != null)) {
			if((lElement.getNodeName()).
					equals(iClassName) && (lElement.
					getAttribute("Name")).
					equals(iName)) {
					break;
			}
			lElement = (Element) lElement.
			getNextSibling();
		}
		if ((lElement == null) || (lElement.getNodeName() == null)) {
			return null;
		}
		return lElement;	
	}
	
	
	/**
	 * At the document root the scan starts with the root's first child; anywhere else it starts
	 * with the wrapped element itself and follows its next siblings.
	 */
	private Element getFirstElement() {
		Element lElement = null;
		if(mElement.equals(mElement.getOwnerDocument().getDocumentElement())) {
			lElement = (Element) mElement.getChildNodes().item(0);
		} else {
			lElement = mElement;
		}
		return lElement;
	}
	 

	/**
	 * @see com.cynotix.Persistence.SavingContext#doOpenDestination
	 * (String, String, boolean)
	 */
	public final void doOpenDestination
	(final String iClassName, final String iObjectName, final boolean iReplaceExisting) {
	  
		// A match means the named object is already stored; either it is replaced by a fresh
		// element, or this context moves onto it so the next saves overwrite its attributes.
		Element lElement = getFirstElement();
		lElement = goTo(lElement, iClassName, iObjectName);
		if(lElement != null) {
		  //that means the object exists
		  if (iReplaceExisting) {
		    //Deletes the previous element
		    mElement.removeChild(lElement);
		    //Deletes from the main doc
		    int lIdx = 0;
        while (lIdx < mMainElement.getChildNodes().getLength()) {
          if (mMainElement.getChildNodes().item(lIdx).equals(lElement)) {
            mMainElement.removeChild(lElement);
          }
          lIdx++;
        }
        //Creates a new one
        Document lDocument = mElement.getOwnerDocument();
        lElement = lDocument.createElement(iClassName);
        lElement.setAttribute("Name"
              ,iObjectName);
        // Replacing restarts the creation date, so the object counts as new for the date filter of
        // listObjects.
        lElement.setAttribute("CreationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The DOM moves a node that is appended twice, so after the next line the new element is a
        // child of mMainElement only.
        mElement.appendChild(lElement);
        mMainElement.appendChild(lElement);
        // From here on save and createSubElement write into the object's own element.
        mElement = lElement;
		  } else {
		    mElement = lElement;
		  }
		} else {
	    // The object doesn't exist, we create it

	    Document lDocument = mElement.getOwnerDocument();
			lElement = lDocument.createElement(iClassName);
			lElement.setAttribute("Name"
					,iObjectName);
			lElement.setAttribute("CreationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			mElement.appendChild(lElement);
			mMainElement.appendChild(lElement);
			mElement = lElement;
    }
	}

	public final boolean doesObjectExists(final String iClassName, final String iObjectName) {
	  Element lElement = getFirstElement();
    lElement = goTo(lElement, iClassName, iObjectName);
    return (lElement != null);
  }
	

	public final VectorLoader getVectorLoader(final String iCollectionObjectsName, final String iCollectionName, final String iKey) {
		return new VectorLoaderXML(mElement, iCollectionObjectsName, iKey);
	}
	

	/**
	 * Removes the desired element from the XML document
	 * @param 	iClassName	class name of the element
	 * @param	iName		name of the object
	 * @return	true if the element is correctly removed, false if else
	 */
		
	public boolean doRemoveObject(final String iClassName, final String iName)  {
		Element lElement = getFirstElement();
		while((lElement != null) && (lElement.getNodeName() != null)) {
			if((lElement.getNodeName()).
					equals(iClassName) && (lElement.
					getAttribute("Name")).
					equals(iName)) {
					break;
			}
			lElement = (Element) lElement.
			getNextSibling();
		}
		if ((lElement == null) || (lElement.getNodeName() == null)) {
			return false;
		}
		// The element is taken from its actual parent; the file is not rewritten here.
		lElement.getParentNode().removeChild(lElement);
		return true;
	}
	
	public String getProperty(final String iClassName, final String iName, final String iPropertyName) {
	  Element lElement = getFirstElement();
    lElement = goTo(lElement, iClassName, iName);
    if (lElement == null) {
      return null;
    }
    return lElement.getAttribute(iPropertyName);
	}
	
	public boolean setProperty(final String iClassName, final String iName, final String iPropertyName
	    ,final String iPropertyValue) {
	  Element lElement = getFirstElement();
    lElement = goTo(lElement, iClassName, iName);
    if (lElement == null) {
      return false;
    }
    lElement.setAttribute(iPropertyName, iPropertyValue);
    return true;
	}
	
	public Date getCreationDate(final String iClassName, final String iObjectName) {
	  Element lElement = getFirstElement();
    lElement = goTo(lElement, iClassName, iObjectName);
    if (lElement == null) {
      return null;
    }

    String lDateStr = lElement.getAttribute("CreationDate");
    // An absent attribute reads as an empty string, so this returns null for it. A date that can't
    // be parsed raises a RuntimeException naming the object.
    if (lDateStr.equals("")) {
      //No creation date recorded for this object
      return null;
    }
    SimpleDateFormat lDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date lDate = null;
    
    try {
      lDate = lDateFormat.parse(lDateStr); 
    } catch (ParseException lParseException) {
      throw new RuntimeException("Error parsing the date attribute for: [" + iObjectName + "]");
    }
    return lDate;
	}
	
	public Element getMainElement() {
	  return mMainElement;
	}
}
