/*
 * Walks a run of same-named XML elements as a sequence of items, exposing each item's attributes
 * and child branches through the VectorLoader interface. The constructor starts on the wrapped
 * element if its name matches the collection name, otherwise on the first descendant with that
 * name, or on nothing. nextItem must be called before reading attributes. Its first call accepts
 * the starting element, and later calls move to the next sibling element, stopping at the first
 * one with a different name.
 */
package com.cynotix.Persistence;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML specialization of the VectorLoader.
 */
public class VectorLoaderXML extends VectorLoader {

	/**
	 * Current wrapped element.
	 */
	private Element mElement;
	
	
	/**
	 * Lets the first nextItem call report the starting element without advancing.
	 */
	private boolean mFirstNextFlag = false;
	
	/**
	 * The key used as an identifier.
	 */
	private String mKey;
	
	/**
	 * @param iElement
	 * @param iCollectionObjectsName
	 * @param iKey
	 */
	public VectorLoaderXML(
					final Element iElement
			, final String iCollectionObjectsName
			, final String iKey) {
	
		super(null, iCollectionObjectsName, iKey);
		
		
		if (iElement == null) {
			throw new IllegalArgumentException("The argument "
					+ "iElement can't be null.");
		}
		
		mElement = iElement;
		if (!mElement.getNodeName().equals(getCollectionObjectsName())) {
			//Search into the node name
			NodeList lList = mElement.getElementsByTagName(getCollectionObjectsName());
			// No matching descendant leaves the loader empty, so nextItem returns false at once.
			if (lList.getLength() < 1) {
				mElement = null;
			} else {
				mElement = (Element) lList.item(0);
			}
		}
	}
	
	
	
	private Element getNextSiblingElementNode(Node iNode) {
		Node lNode = iNode.getNextSibling();
		while (lNode != null && lNode.getNodeType() != Node.ELEMENT_NODE) {
			lNode = lNode.getNextSibling();
		}
		if (lNode == null || lNode.getNodeType() != Node.ELEMENT_NODE) {
			return null;
		}
		return (Element) lNode;
	}
	
	
	/**
	 * @see com.cynotix.Persistence.VectorLoader#nextItem()
	 */
	public final boolean nextItem() {
		if (mElement == null) {
			return false;
		}
		
		if (!mFirstNextFlag) {
			mFirstNextFlag = true;
			return true;
		}
		

		mElement = getNextSiblingElementNode(mElement);
			if (mElement == null) {
			return false;
		}

		// A sibling with another name ends the sequence even if matching siblings follow it.
		if (mElement.getNodeName().equals(getCollectionObjectsName())) {
			return true;
		}	else {
			return false;
		}
	}

	/*
	 * @see com.cynotix.Persistence.VectorLoader#getAttributeValue(java.lang.String)
	 */
	public final String getAttributeValue(final String iAttribute) {
		String lValue = mElement.getAttribute(iAttribute);
		// A missing attribute and an empty one both become null.
		if (lValue.equals("")) {
			return null;
		}
		return lValue;
	}
	

	
	/*
	 * Dates are stored as their time in milliseconds.
	 */
	public final Date getAttributeValueDate(final String iAttribute) {
		String lValue = getAttributeValue(iAttribute);
		// For example "1000" gives one second after the epoch; a non-numeric value throws
		// NumberFormatException.
		return (lValue == null) ? null : new Date(Long.parseLong(lValue));
	}

	

	/**
	 * @see com.cynotix.Persistence.VectorLoader#
	 * getSubBranch(java.lang.String)
	 */
	public final LoadingContext getSubBranch(final String iBranchName) {
		// the sub-branches are child elements of the current item
		return new PersistentContextXML(mElement, mElement).getBranch(iBranchName);

	}


	/*
	 * @see com.cynotix.Persistence.VectorLoader#getCurrentAttributeName()
	 */
	public String getCurrentAttributeName() {
		return getAttributeValue(getKeyName());
	}

}
