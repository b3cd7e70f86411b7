package com.cynotix.Persistence;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

  /**
   * Utility class used to convert classes contents into SOAP or XML access.
   */
  public class VectorSaverXML extends VectorSaver {
    private Element mElement;
    private Element mMainElement;

    /**
     * Constructor: create a new XML sub-element saving strategy.
     * @param iElement element to import into
     * @param iMainElement main element
     * @param iCollectionName the name for this element
     * @param iObjectsName the name for the sub-elements added
     * @param iKeyName the name used to identify the objects
     */
    public VectorSaverXML(Element iElement, Element iMainElement,
        String iCollectionName, String iObjectsName, String iKeyName) {
      super(iCollectionName, iObjectsName, iKeyName);
      mElement = iElement;
      mMainElement = iMainElement;
    }

    /**
     * Add an item to the current Vector Element. This create a new Element with
     * the current collection name (and a key attribute)
     * @param iKeyValue the value for the key attribute
     */
    public final void addItem(String iKeyValue) {
      Document lDocument = mElement.getOwnerDocument();
      Element lElement = lDocument.createElement(getCollectionObjects());
      lElement.setAttribute(getKeyName(), iKeyValue);
      mElement.appendChild(lElement);
    }

    /**
     * Create a sub-element with the given name under the last added item.
     * @param iName the name of the new element
     * @return the saving context for the new element
     */
    public final SavingContext createSubElement(String iName) {
      Document lDocument = mElement.getOwnerDocument();
      Element lElement = lDocument.createElement(iName);
      ((Element) mElement.getLastChild()).appendChild(lElement);
      return new PersistentContextXML(lElement, mMainElement);
    }

    /**
     * Add data
     * @param iAttribute the name of the attribute to store
     * @param iValue the value for the specified attribute
     */
    public final void save(String iAttribute, String iValue) {
      if ((iAttribute != null) && (iValue != null)) {
        ((Element) (mElement.getLastChild())).setAttribute(iAttribute, iValue);
      }
    }

    /**
     * Save a date value as its time in milliseconds.
     *
     * @param iAttribute the name of the selected attribute
     * @param iValue the date value to store
     */
    public final void save(String iAttribute, Date iValue) {
      if (iAttribute != null && (iValue != null)) {
        ((Element) (mElement.getLastChild())).setAttribute(iAttribute,
            String.valueOf(iValue.getTime()));
      }
    }
  }
