/*
 * Keeps user preferences as an XML tree, held in memory as one DOM document shared by every
 * instance and stored in a file under the user's home directory. The root element holds one child
 * element per panel, and each panel holds one element per key whose text is the value. The
 * constructor loads the file, or builds a new tree and saves it. readElementValue and
 * updateElementValue then make sure the panel exists, look the key up among the panel's children,
 * and read, create or replace it in memory. Only the constructor writes to disk by itself, so
 * callers must call writeXmlToFile to keep later changes.
 */
package com.cynotix.Utils;

import com.cynotix.Log.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is useful to build a user preferences file. You can give to the
 * constructor a panel name. Every panel name becomes an XML tag. To
 * each panel, add elements.
 */
public class UserPreferences
{

    /**
     * The user's home directory, read once when the class loads; the preferences file is resolved
     * inside it.
     */
    private static final String PREFERENCES_FILEPATH = System.getProperty("user.home");
    /**
     * Static and set only while null, so the filename given to the first constructor call fixes
     * the file for every later instance; later filenames are ignored.
     */
    private static File mPreferencesFile;
    /**
     * Shared tree that every read and update works on; it is loaded from the file only while it is
     * still null.
     */
    private static Document mDocument;

    public UserPreferences(String iPanelName, String iPreferencesFilename)
    {
        DocumentBuilderFactory lFactory = DocumentBuilderFactory.newInstance();
        if (mPreferencesFile == null)
        {
            mPreferencesFile = new File(new File(PREFERENCES_FILEPATH), iPreferencesFilename);
        }
        // Stays null when the file is missing or loading fails, and then the block below builds a
        // new tree and writes it over the file, replacing any tree already in memory. An existing
        // file that lacks this panel gives an empty list rather than null, so the panel is added
        // later by setCurrentPanelName.
        NodeList lElements = null;
        if (getPreferencesFile().exists())
        {
            try
            {
                if (mDocument == null)
                {
                	readXmlFile(lFactory);
                }
                lElements = getPanelNodeList(iPanelName);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        if (mDocument == null || lElements == null)
        {
            try
            {
                buildDom(lFactory);
                xmlCreatePanelElement(iPanelName);
                // Writing here creates the file, so later constructions find it.
                writeXmlToFile();
            } catch (ParserConfigurationException e)
            {
                e.printStackTrace();
            }
        }
    }

    private static File getPreferencesFile()
    {
        return mPreferencesFile;
    }

    /**
     * Method used by the user to set the current panel. It should be executed before a db access.
     * 
     * @param iString panel name to work on.
     */
    private void setCurrentPanelName(String iString)
    {
        // Looks at the document's first child, taken as the root, for a direct child with this
        // name ignoring case, and appends an empty panel element when none matches.
        if (!xmlElementExist((Element) mDocument.getFirstChild(), iString))
        {
            xmlCreatePanelElement(iString);
        }
    }

    /**
     * Build the DOM and handle the tag factory
     * @param iFactory
     * @throws ParserConfigurationException
     */
    private void buildDom(DocumentBuilderFactory iFactory) throws ParserConfigurationException
    {
        DocumentBuilder lParser = iFactory.newDocumentBuilder();
        mDocument = lParser.newDocument();
        // Fixed root element name; every panel is appended beneath it.
        Element lElement = mDocument.createElement("KJWizard");
        mDocument.appendChild(lElement);
    }

    public String readElementValue(String iPanelName, String iKey)
    {
        // A missing panel is created first, so the lookups below have a parent element.
        setCurrentPanelName(iPanelName);
        if (xmlElementExist(getCurrentPanelElement(iPanelName), iKey))
        {
            return xmlReadElementValue(iPanelName, iKey);
        }
        // A missing key is added with empty text, so a later read finds it; the change stays in
        // memory until writeXmlToFile runs.
        xmlCreateElement(getCurrentPanelElement(iPanelName), iKey, "");
        return "";
    }

    public NodeList readAllChildsElement(String iPanelName)
    {
        // Returns the panel's live child list, text nodes included, or null when no such panel is
        // found.
        return xmlReadAllChildsElement(iPanelName);
    }

    /**
     * Write a value in the database to the specified panel name
     * @param iPanelName
     * @param iKey
     * @param iValue
     */
    public Element updateElementValue(String iPanelName, String iKey, String iValue)
    {
        // Replaces an existing key's element or adds a new one; either way only the in-memory tree
        // changes.
        setCurrentPanelName(iPanelName);
        if (xmlElementExist(getCurrentPanelElement(iPanelName), iKey))
        {
            return xmlUpdateElement(iPanelName, iKey, iValue);
        }
        return xmlCreateElement(getCurrentPanelElement(iPanelName), iKey, iValue);
    }
    
    /**
     * Read the xml file which is the user's database
     * @param iFactory
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private static void readXmlFile(DocumentBuilderFactory iFactory) throws ParserConfigurationException, SAXException, IOException
    {
        // Reject DOCTYPE declarations so no external entities get resolved
        iFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        // setFeature above throws ParserConfigurationException when the parser lacks that feature;
        // the constructor catches it, treats the file as unreadable and rebuilds it.
        DocumentBuilder lParser = iFactory.newDocumentBuilder();
        // A parse error throws before this assignment, leaving mDocument null.
        mDocument = lParser.parse(getPreferencesFile());
    }

    /**
     * Write a modified Document to the xml file
     */
    public void writeXmlToFile()
    {
        PrintWriter lOut = null;
        BufferedWriter lBufferedWriter = null;
        OutputStreamWriter lOutputStreamWriter = null;
        FileOutputStream lFileOutputStream = null;
        try
        {
            DOMSource lDomSource = new DOMSource(mDocument);
            // Truncates the file and rewrites it each time with the full tree.
            lFileOutputStream = new FileOutputStream(mPreferencesFile);
            lOutputStreamWriter = new OutputStreamWriter(lFileOutputStream, "UTF-8");
            lBufferedWriter = new BufferedWriter(lOutputStreamWriter);
            lOut = new PrintWriter(lBufferedWriter);
            StreamResult lStreamResult = new StreamResult(lOut);
            TransformerFactory lTransfFact = TransformerFactory.newInstance();
            // A transformer with no stylesheet copies the DOM to the output unchanged.
            Transformer lTransformer = lTransfFact.newTransformer();
            lTransformer.transform(lDomSource, lStreamResult);
            // This flush matters because the finally block closes the FileOutputStream before the
            // writers that wrap it; text still buffered then would be flushed into a closed stream
            // and the error swallowed.
            lOut.flush();
        }
        catch (Exception e)
        {
            // Failures are only logged; callers get no signal that the file was not written.
            Log.error(e);
        }
        finally {

            // Any close error is ignored.
            try
            {
                if (lFileOutputStream != null)
                {
                    lFileOutputStream.close();
                }
                if (lOutputStreamWriter != null)
                {
                    lOutputStreamWriter.close();
                }
                if (lBufferedWriter != null)
                {
                    lBufferedWriter.close();
                }
                if (lOut != null)
                {
                    lOut.close();
                }
            } catch (Exception iE)
            {

            }
        }
    }

    /**
     * Create a new Xml tag that is used as panel name.
     * @param iPanelName Panel to create
     * @return Always true
     */
    private boolean xmlCreatePanelElement(String iPanelName)
    {

        Element lElement = mDocument.createElement(iPanelName);
        // Appends without checking for an existing panel of the same name, so callers check first,
        // as setCurrentPanelName does.
        mDocument.getFirstChild().appendChild(lElement);
        return true;
    }

    /**
     * this function only create an element, with the given name and the given
     * value.
     * @param iName Element name.
     * @param iText Element text.
     * @return The newly created element
     */
    public Element createElement(String iName, String iText)
    {
        // The element is left detached; nothing here inserts it into the tree.
        Element lElement = mDocument.createElement(iName);
        lElement.appendChild(mDocument.createTextNode(iText));
        return lElement;
    }

    /**
     * Create an elements by adding it to the specified parent
     * @param iParentElement Parent element.
     * @param iKey Key name.
     * @return Created element
     */
    private Element xmlCreateElement(Element iParentElement, String iKey, String iValue)
    {
        // Names are matched exactly here, unlike the case-insensitive xmlElementExist, and null is
        // returned with no change when a child with this name already exists.
        boolean lElemntDontExists = true;
        NodeList lNodeList = iParentElement.getChildNodes();
        for (int i = 0; i < lNodeList.getLength(); i++)
        {
            if (lNodeList.item(i).getNodeName().equals(iKey))
            {
                lElemntDontExists = false;
            }
        }
        if (lElemntDontExists)
        {
            Element lElement = mDocument.createElement(iKey);
            lElement.appendChild(mDocument.createTextNode(iValue));

            // update document
            Element lParentElement = iParentElement;
            // Removing the panel and appending it again moves it to the end of the root's
            // children: with panels [A, B], adding a key to A leaves [B, A]. removeChild requires
            // the panel to be a direct child of the root.
            mDocument.getFirstChild().removeChild(iParentElement);
            lParentElement.appendChild(lElement);
            mDocument.getFirstChild().appendChild(lParentElement);
            return lElement;
        }
        return null;
    }

    /**
     * 
     * @param iPanelName
     * @return The element of the given panel name.
     */
    public Element getCurrentPanelElement(String iPanelName)
    {
        // getElementsByTagName matches the exact tag name at any depth under the root, in document
        // order, so the first element with that name is returned.
        NodeList lElements = getPanelNodeList(iPanelName);
        if (lElements == null) { return null; }
        for (int lIndex = 0; lIndex < lElements.getLength(); lIndex++)
        {
            Element lElement = (Element) lElements.item(lIndex);
            if (lElement.getNodeName().equalsIgnoreCase(iPanelName))
            {
                return lElement;
            }
        }
        return null;
    }

    private Element xmlReadElement(Element iParentElement, String iKey)
    {
        NodeList lNodeList = iParentElement.getChildNodes();
        for (int lIndex = 0; lIndex < lNodeList.getLength(); lIndex++)
        {
            Node lNode = lNodeList.item(lIndex);
            if (lNode instanceof Element)
            {
                Element lElement = (Element) lNode;
                if (lElement.getNodeName().equalsIgnoreCase(iKey))
                {
                    return lElement;
                }
            }
        }
        return null;
    }

    private String xmlReadElementValue(String iPanelName, String iKey)
    {
        Element lPanelElement = getCurrentPanelElement(iPanelName);
        NodeList lNodeList = lPanelElement.getChildNodes();
        // The loop does not stop early, so it keeps the last child whose name matches ignoring
        // case.
        int lNodeIndex = -1;
        try
        {
            if (lNodeList.getLength() > 0)
            {
                for (int i = 0; i < lNodeList.getLength(); i++)
                {
                    String lNodeName = lNodeList.item(i).getNodeName();
                    if (lNodeName.equalsIgnoreCase(iKey))
                    {
                        lNodeIndex = i;
                    }
                }
                if (lNodeIndex > -1)
                {
                    String lNodeValue = "";
                    Node lNode = lNodeList.item(lNodeIndex);
                    NodeList lSubNodes = lNode.getChildNodes();
                    // Only the first text node's value is returned, or an empty string when the
                    // element has no text child.
                    for (int i = 0; i < lSubNodes.getLength(); i++)
                    {
                        if (Node.TEXT_NODE == lSubNodes.item(i).getNodeType())
                        {
                            lNodeValue = lSubNodes.item(i).getNodeValue();
                            return lNodeValue;
                        }
                    }
                    return lNodeValue;
                }
                else
                {
                    // Marker strings tell a missing key, an empty panel and an exception apart;
                    // readElementValue calls this only after the key was found, so the two
                    // not-found markers do not reach its callers.
                    return "NO_VALUE_KEY";
                }
            }
            else
            {
                return "EMPTY_LIST_KEY";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "ERROR";
        }

    }

    private NodeList getPanelNodeList(String iPanelName)
    {
        if (mDocument != null)
        {
            Element lInventory = mDocument.getDocumentElement();
            // Returns an empty list rather than null when no element has this name.
            return lInventory.getElementsByTagName(iPanelName);
        }
        return null;
    }

    private NodeList xmlReadAllChildsElement(String iPanelName)
    {
        Element lElement = getCurrentPanelElement(iPanelName);
        if (lElement != null) { return lElement.getChildNodes(); }
        return null;
    }

    private Element xmlUpdateElement(String iPanelName, String iKey, String iValue)
    {
        Element lParentElement = getCurrentPanelElement(iPanelName);
        Element lElementToUpdate = xmlReadElement(getCurrentPanelElement(iPanelName), iKey);
        lParentElement.removeChild(lElementToUpdate);
        // The old element is dropped and a new one is built under iKey, so the stored name takes
        // the caller's casing and the key moves to the end of the panel.
        lElementToUpdate = mDocument.createElement(iKey);
        lElementToUpdate.appendChild(mDocument.createTextNode(iValue));
        lParentElement.appendChild(lElementToUpdate);
        // appendChild moves the existing panel node, so the panel becomes the root's last child,
        // as in xmlCreateElement.
        mDocument.getFirstChild().appendChild(lParentElement);
        return lElementToUpdate;
    }

    private boolean xmlElementExist(Element iParentElement, String iKey)
    {
        int lResult = -1;
        NodeList lNodeList = iParentElement.getChildNodes();
        for (int lIndex = 0; lIndex < lNodeList.getLength(); lIndex++)
        {
            // Every child node is compared, text nodes included, and a match in any letter case
            // makes the result true.
            if (lNodeList.item(lIndex).getNodeName().equalsIgnoreCase(iKey))
            {
                lResult = lIndex;
            }
        }
        return (lResult > -1) ? true : false;
    }

}
