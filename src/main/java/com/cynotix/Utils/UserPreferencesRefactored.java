package com.cynotix.Utils;

import com.cynotix.Configuration.Config;
import com.cynotix.Configuration.Option;
import com.cynotix.Log.Log;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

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
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * 
 * The goal of this class is to handle an xml document stored in the user home directory.
 * 
 * Basically, this class reads and writes an xml file into the user home directory (using system
 * property "user.home"). It offers a basic API, with these kinds of values : <br>
 * - String <br>
 * - Integer <br>
 * - Boolean <br>
 * - Double <br>
 * - Color <br>
 * <br>
 * 
 * Those values are associated to a topic/key couple :
 * 
 * <pre>
 * 
 *           key
 *           |
 * {@code
 *  <topic>
 *    <key1>value</key1>
 *    <key2>another value</key2>
 *  </topic>
 * }
 * 
 * </pre>
 * 
 * <br>
 * The methods to access to these values are :
 * 
 * <pre>
 *    getStringValue, and its equivalent for boolean, integer, double and color
 *    getValues
 * </pre>
 * 
 * getStringValue and its equivalents return a null object if the couple topic/key is not found. 
 * <br>
 * 
 * It is also possible to store data in an array:
 * 
 * <pre>
 *   - <code>appendItemToTopic</code>, <code>removeItemFromTopic</code>, <code>removeItem</code>
 * </pre>
 * 
 * 
 * the code produce something like :
 * 
 * <pre>
 *  {@code
 * <topic>
 *   <item>
 *     <attr1>value1</attr1>
 *     <attr2>value2</attr2>
 *   </item>
 *   <item>
 *     <attr1>second value1</attr1>
 *     <attr2>second value2</attr2>
 *   </item>
 *  </topic>
 * }
 * </pre>
 * 
 * <br>
 * 
 */

public class UserPreferencesRefactored
{
    /**
     * Standard path for every preference files
     */
    public static final String PREFERENCES_FILEPATH = System.getProperty("user.home");

    /**
     * preference file
     */
    private File mPreferencesFile;

    /**
     * xml document containing preferences
     */
    private Document mDocument;

    /**
     * Constructor of <code>UserPreferencesRefactored</code> from an xml content file
     * 
     * @param iPreferenceSource preference file name
     * @param iForceCreation boolean to force re-creation
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    public UserPreferencesRefactored(String iPreferenceSource, boolean iForceCreation) throws ParserConfigurationException, SAXException,
                                                                                       IOException
    {
        // The file name is resolved against the home directory, so iPreferenceSource is a name or
        // path relative to it.
        mPreferencesFile = new File(new File(PREFERENCES_FILEPATH), iPreferenceSource);
        DocumentBuilderFactory lFactory = DocumentBuilderFactory.newInstance();
        // refuse DOCTYPE declarations so that no external entity is resolved
        lFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        // An existing file is parsed unless iForceCreation is set. Otherwise an empty document is
        // built in memory and the file on disk is left as it is until commit overwrites it.
        if (mPreferencesFile.exists() && !iForceCreation)
        {
            // Parse and read errors reach the caller from here, so a malformed file makes the
            // constructor throw.
            mDocument = restoreFromStorage(lFactory);
        }
        else
        {
            mDocument = initDocument(lFactory);
        }
    }

    /**
     * init the xml document version
     * 
     * @param iFactory
     *            xml document bder factory
     */
    private Document initDocument(DocumentBuilderFactory iFactory)
    {
        Document lDocument = null;
        try
        {
            DocumentBuilder lParser = iFactory.newDocumentBuilder();
            lDocument = lParser.newDocument();

            // Topics created by put and appendItemToTopic are appended to the document's first
            // child, which in a new document is this single root element.
            Element lElement = lDocument.createElement("KJWizard");
            lDocument.appendChild(lElement);
        }
        catch (Exception ex)
        {
        }

        return lDocument;
    }

    /**
     * Read xml file to get information from current file (already stored into previous business)
     * 
     * @param iFactory xml document builder
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private Document restoreFromStorage(DocumentBuilderFactory iFactory) throws ParserConfigurationException, SAXException, IOException
    {
        return readXmlFile(iFactory);
    }

    /**
     * write changes into xml file.
     */
    public void commit()
    {
        writeXmlToFile();
    }

    /**
     * get all attribute values from a topic/subtopic couple.
     * 
     * @param iTopic
     *            topic name
     * @param iKey
     *            key value
     * @return an array containing all strings associated to this couple.
     */
    public String[] getValues(String iTopic, String iKey)
    {
        /*** Search Node ***/
        NodeList lNodeList = mDocument.getElementsByTagName(iTopic);
        // A missing topic gives an empty array, not null as getStringValue does.
        if (lNodeList.item(0) == null) return new String[0];
        // Only the first topic with this name is searched. getElementsByTagName matches all
        // descendants, so keys nested inside items are returned too, in document order.
        lNodeList = ((Element) lNodeList.item(0)).getElementsByTagName(iKey);

        /*** Return Values ***/
        String[] lArray = null;
        lArray = new String[lNodeList.getLength()];
        for (int lIndex = 0; lIndex < lNodeList.getLength(); lIndex++)
        {
            String lValue = null;
            if (lNodeList != null)
            {
                Node lNode = lNodeList.item(lIndex);
                // Only the first child's value is taken, so an empty element gives a null entry,
                // and an element whose first child is another element also gives null.
                Node lChild = lNode.getFirstChild();
                if (lChild != null)
                {
                    lValue = lChild.getNodeValue();
                }
            }
            lArray[lIndex] = lValue;
        }

        return lArray;
    }

    /**
     * append an item on a topic with subtopic values
     * 
     * @param iTopic
     *            topic name
     * @param iItemName
     *            item name
     * @param iKeys
     *            all keys
     * @param iValues
     *            and values
     * @param iLimit
     *            max elements to be stored
     */
    public void appendItemToTopic(String iTopic, String iItemName, String[] iKeys, String[] iValues, int iLimit)
    {
        /**
         * Search or create node
         */
        NodeList lNodeList = mDocument.getElementsByTagName(iTopic);
        Element lTopic = null;
        // A new topic is created both when none exists and when the name matches more than one
        // element. An existing topic is reused only when exactly one matches.
        if (lNodeList == null || lNodeList.getLength() != 1)
        {
            lTopic = mDocument.createElement(iTopic);
            mDocument.getFirstChild().appendChild(lTopic);
        }
        else
        {
            lTopic = (Element) lNodeList.item(0);
        }

        /**
         * clean preferences if > Limit
         */
        if (lTopic.getChildNodes().getLength() >= iLimit)
        {
            // Trims the oldest (first) children so that after this append the topic holds iLimit
            // entries. Example: iLimit 5 with 7 children removes 3, leaving 4, and the append
            // makes 5. The count covers every child node, including whitespace text nodes kept
            // from a parsed file.
            int lMax = lTopic.getChildNodes().getLength() - iLimit + 1;
            for (int lIndex = 0; lIndex < lMax; lIndex++)
            {
                lTopic.removeChild(lTopic.getFirstChild());
            }
        }

        /**
         * add subnodes
         */
        Element lItem = null;
        // Without an item name the key elements go straight into the topic, and each one counts
        // toward iLimit on its own.
        if (iItemName != null)
        {
            lItem = mDocument.createElement(iItemName);
        }

        Element lAttribut = null;
        // Values are paired with keys by index, so iValues must be at least as long as iKeys.
        for (int lIndex = 0; lIndex < iKeys.length; lIndex++)
        {
            lAttribut = mDocument.createElement(iKeys[lIndex]);
            lAttribut.appendChild(mDocument.createTextNode(iValues[lIndex]));

            // Adding attribute
            if (lItem == null)
            {
                lTopic.appendChild(lAttribut);
            }
            else
            {
                lItem.appendChild(lAttribut);
            }
        }

        if (lItem != null)
        {
            // New items always go at the end, which keeps the front-first trimming above removing
            // the oldest entries.
            lTopic.appendChild(lItem);
        }
    }

    /**
     * remove an item name from topic
     * 
     * @param iTopic
     *            topic name
     * @param iItem
     *            item name to be removed
     */
    public void removeItem(String iTopic, String iItem)
    {
        /*** Search node ***/
        NodeList lNodeList = mDocument.getElementsByTagName(iTopic);
        Element lTopic = null;
        // Acts only when exactly one topic and exactly one matching element exist. With none or
        // several, nothing is removed.
        if (lNodeList != null && lNodeList.getLength() == 1)
        {
            lTopic = (Element) lNodeList.item(0);
            lNodeList = lTopic.getElementsByTagName(iItem);
            if ((lNodeList != null) && (lNodeList.getLength() == 1))
                lTopic.removeChild(lNodeList.item(0));
        }
    }

    /**
     * check if current doc has this item
     * 
     * @param iTopic
     *            topic to check
     * @param iItem
     *            item to check
     * @return true if item is contained within topic
     */
    public boolean hasItem(String iTopic, String iItem)
    {
        /*** Search node ***/
        NodeList lNodeList = mDocument.getElementsByTagName(iTopic);
        Element lTopic = null;
        if (lNodeList != null && lNodeList.getLength() == 1)
        {
            lTopic = (Element) lNodeList.item(0);
            lNodeList = lTopic.getElementsByTagName(iItem);
            // Several matching items give false, just as removeItem does nothing in that case.
            if (lNodeList != null && lNodeList.getLength() == 1) return true;
        }
        return false;
    }

    
	/**
	 * remove an item from a topic.
	 */
	public void removeItemFromTopic(String iTopic, String iItemName, String[] iKeys, String[] iValues) {
		// get the topic
		NodeList lNodeList = mDocument.getElementsByTagName(iTopic);
		Element lTopic = null;
		// A missing topic, or one matched by several elements, leaves the document unchanged.
		if (lNodeList == null || lNodeList.getLength() != 1)
			return; // topic doesnt exist
		else
			lTopic = (Element) lNodeList.item(0);

		// loop on child
		for (int lChildIdx = 0; lChildIdx < lTopic.getChildNodes().getLength(); lChildIdx++) {
			// Items are compared by position. The n-th child node of each item is compared with
			// iValues[n], while iKeys supplies only the count and its names are not checked. With
			// an empty iKeys the first child of the topic matches.
			Node lCurrentChild = lTopic.getChildNodes().item(lChildIdx);

			boolean lRemoveChild = true;
			// loop on attributes
			NodeList lChildren = lCurrentChild.getChildNodes();
			for (int lAttrIdx = 0; lAttrIdx < iKeys.length; lAttrIdx++) {
				Node lNodeToTest = lChildren.item(lAttrIdx);
				// An item with fewer child nodes than there are keys never matches.
				if (lNodeToTest == null) {
					lRemoveChild = false;
					break;
				} else {
					String lVal = lNodeToTest.getTextContent();
					lRemoveChild &= StringUtilities.areEqual(lVal, iValues[lAttrIdx]);
				}
			}

			// Only the first matching item is removed. Returning at once also keeps the index loop
			// from running over a child list that has just shrunk.
			if (lRemoveChild) {
				lTopic.removeChild(lCurrentChild);
				return;
			}
		}
	}
    /**
     * Getter on preference file
     * 
     * @return preference file
     */
    public File getPreferencesFile()
    {
        return mPreferencesFile;
    }

    /**
     * Read xml file (path previously defined)
     * 
     * @param iFactory
     *            xml document reader
     * @return document
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private Document readXmlFile(DocumentBuilderFactory iFactory) throws ParserConfigurationException, SAXException, IOException
    {
        /**
         * Create parser from factory
         */
        DocumentBuilder lParser = iFactory.newDocumentBuilder();

        /**
         * parse the input file and return the document
         */
        return lParser.parse(getPreferencesFile());
    }

    /**
     * write xml file to preference file path
     */
    private void writeXmlToFile()
    {
        PrintWriter lOut = null;
        try
        {
            DOMSource lDomSource = new DOMSource(mDocument);
            // Opening the stream truncates the file before the transform runs, so a failure during
            // transform can leave it empty or partial. Text is encoded as UTF-8.
            lOut = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mPreferencesFile), "UTF-8")));
            StreamResult lStreamResult = new StreamResult(lOut);

            // write document on file
            TransformerFactory lTransfFact = TransformerFactory.newInstance();
            Transformer lTransformer = lTransfFact.newTransformer();
            // No output properties are set, so the layout of the file is whatever whitespace the
            // DOM already holds.
            lTransformer.transform(lDomSource, lStreamResult);
        }
        catch (Exception lExc)
        {
            // Errors are only logged, so commit gives the caller no signal of failure.
            Log.error(lExc);
        }
        finally
        {
            // Closing flushes the buffered writer. Without it the tail of the document would stay
            // in the buffer.
            if (lOut != null)
                lOut.close();
        }
    }


    /**
     * put a value for a key.
     * 
     * @param iTopic
     *            element parent tag
     * @param iKey
     *            element tag
     * @param iValue
     *            element value
     */
    public void put(String iTopic, String iKey, String iValue)
    {
        /* Search Node */
        NodeList lNodeList = mDocument.getElementsByTagName(iTopic);
        Element lTopic = null;
        // Unlike appendItemToTopic, the first matching topic is reused even when several elements
        // match.
        if (lNodeList == null || lNodeList.getLength() == 0)
        {
            lTopic = mDocument.createElement(iTopic);
            mDocument.getFirstChild().appendChild(lTopic);
        }
        else
        {
            lTopic = (Element) lNodeList.item(0);
        }

        // The key element is rebuilt from scratch, so replacing an existing one drops any children
        // or attributes it had.
        Element lKey = mDocument.createElement(iKey);
        Text lValue = mDocument.createTextNode(iValue);
        lKey.appendChild(lValue);

        Element lNode = null;
        lNodeList = lTopic.getChildNodes();
        // Only direct element children are searched here, while getStringValue searches all
        // descendants.
        for (int lIndex = 0; lIndex < lNodeList.getLength(); lIndex++)
        {
            if (lNodeList.item(lIndex) instanceof org.w3c.dom.Element)
            {
                lNode = (Element) lNodeList.item(lIndex);
                if (lNode.getNodeName().equals(iKey))
                {
                    break;
                }
            }
            // Reset on every non-matching pass so that lNode is null when the loop ends without a
            // match.
            lNode = null;
        }
        if (lNode != null)
        {
            // Replacing in place keeps the key's position among its siblings. Only the first
            // same-named child is replaced.
            lTopic.replaceChild(lKey, lNode);
        }
        else
        {
            lTopic.appendChild(lKey);
        }
    }

    /**
     * Put color attribute
     * 
     * @param iTopic
     *            element parent tag
     * @param iKey
     *            element tag
     * @param iColor
     *            color object to store
     */
    public void put(String iTopic, String iKey, Color iColor)
    {
        // Stored as the packed ARGB int in decimal. Example: opaque red 0xFFFF0000 becomes
        // "-65536".
        put(iTopic, iKey, convertColorToString(iColor));
    }

    /**
     * get color attribute from xml tags
     * 
     * @param iTopic
     *            element parent string tag
     * @param iKey
     *            element string tag to be retrieved
     * @return a color value or null if not found
     */
    public Color getColorValue(String iTopic, String iKey)
    {
        String lStringColor = getStringValue(iTopic, iKey);
        if (lStringColor == null) { return null; }
        // Stored text that is not an integer makes parseInt throw NumberFormatException, unlike
        // getIntegerValue, which returns null.
        return convertStringToColor(lStringColor);
    }

    /**
     * Transfom color into string
     * 
     * @param iColor
     *            input color to be converted
     * @return color as string
     */
    private String convertColorToString(Color iColor)
    {
        // A null color stores the value passed as null to put.
        if (iColor == null) return null;
        int lRGB = iColor.getRGB();
        return String.valueOf(lRGB);
    }

    /**
     * transform string into color
     * 
     * @param iStringColor
     *            input string to be converted as color
     * @return color
     */
    private Color convertStringToColor(String iStringColor)
    {
        // This constructor ignores the alpha byte of the stored value, so the returned color is
        // always fully opaque.
        return new Color(Integer.parseInt(iStringColor));
    }


    /**
     * get String attribute from xml tags, or null if not found ****************************************************************
     * 
     * @param iTopic
     *            element parent string tag
     * @param iKey
     *            element string tag to be retrieved
     * @return a string value, or null if not found
     */
    public String getStringValue(String iTopic, String iKey)
    {
        NodeList lNodeList = mDocument.getElementsByTagName(iTopic);
        // Only the first topic with this name is consulted.
        if (lNodeList == null || lNodeList.getLength() == 0) { return null; }

        Element lTopic = (Element) lNodeList.item(0);

        // Matches descendants at any depth, so a same-named key inside an item is also found. The
        // first one in document order wins.
        lNodeList = lTopic.getElementsByTagName(iKey);
        if (lNodeList == null || lNodeList.getLength() == 0)
        {
            return null;
        }

        Element lKey = (Element) lNodeList.item(0);

        if (lKey.getFirstChild() != null)
        {
            return lKey.getFirstChild().getNodeValue();
        }
        else
        {
            // A present but empty element gives "" rather than null, so callers can tell it apart
            // from a missing key.
            return "";
        }
    }

    /**
     * eq to getStringValue for booleans.
     * 
     * @param iTopic
     *            string parent
     * @param iKey
     *            string tag
     * @return a boolean value of null
     */
    public Boolean getBooleanValue(String iTopic, String iKey)
    {
        String lValue = getStringValue(iTopic, iKey);
        if (lValue == null) return null;
        // Boolean.valueOf is true only for "true" in any letter case. Any other text, including
        // "", gives false.
        return Boolean.valueOf(lValue);
    }

    /**
     * eq to getStringValue for integers.
     * 
     * @param iTopic
     *            string parent
     * @param iKey
     *            string tag
     * @return an integer value or null
     */
    public Integer getIntegerValue(String iTopic, String iKey)
    {
        String lValue = getStringValue(iTopic, iKey);
        if (lValue == null) return null;
        try
        {
            // Integer.valueOf does not trim, so " 5" or "" gives null, the same result as a
            // missing key.
            return Integer.valueOf(lValue);
        }
        catch (Exception lExc)
        {
            return null;
        }
    }

    /**
     * eq as getStringValue for double values
     * 
     * @param iTopic
     *            string parent
     * @param iKey
     *            string tag
     * @return double value, or null
     */
    public Double getDoubleValue(String iTopic, String iKey)
    {
        String lValue = getStringValue(iTopic, iKey);
        if (lValue == null) return null;
        try
        {
            // Double.valueOf trims whitespace and accepts forms such as "1e3" and "NaN".
            return Double.valueOf(lValue);
        }
        catch (Exception lExc)
        {
            return null;
        }
    }


    /**
     * initialize preferences container with options given in argument default values
     * 
     * @param iOptions
     * @param iUserPref
     */
    public void commitOptionsInUserPreferences(Option[] iOptions, UserPreferencesRefactored iUserPref)
    {
        /**
         * loop on options and commit them into file
         */
        Option lCurrentOption = null;
        for (int lCounter = 0; lCounter < iOptions.length; lCounter++)
        {
            lCurrentOption = iOptions[lCounter];
            // Options without a value are skipped, and so are values given on the command line, so
            // those apply to the current run only.
            if (lCurrentOption.getStringValue() != null && !lCurrentOption.isSetFromCommandLine())
            {
                iUserPref.put(Config.CONFIGURATION_TAG, lCurrentOption.getKey(), lCurrentOption.getStringValue());
            }
        }
        // Writes the file even when no option was stored.
        iUserPref.commit();
    }

    /**
     * Make a quick and dirty backup of the preference file
     * 
     * @param iFilename
     *            name of file to be copied in new file
     */
    public static void backupFile(String iFilename)
    {
        File lInputFile = new File(new File(PREFERENCES_FILEPATH), iFilename);
        // Uses the same base directory as the constructor. Example: "prefs.xml" is copied to
        // "prefs.xml.bak".
        File lOutputFile = new File(new File(PREFERENCES_FILEPATH), iFilename + ".bak");


        FileReader lIn = null;
        FileWriter lOut = null;
        try
        {
            // The reader is opened before the writer, so a missing source throws before FileWriter
            // truncates any existing backup.
            lIn = new FileReader(lInputFile, StandardCharsets.UTF_8);
            lOut = new FileWriter(lOutputFile, StandardCharsets.UTF_8);
            int lByte;
            // The content is decoded and re-encoded as UTF-8, one character at a time.
            while ((lByte = lIn.read()) != -1)
                lOut.write(lByte);
        }
        catch (FileNotFoundException lExc)
        {
            Log.error(lExc);
        }
        catch (IOException lExc)
        {
            Log.error(lExc);
        }
        finally
        {
            try
            {
                if (lIn != null) lIn.close();
                if (lOut != null) lOut.close();
            }
            catch (IOException lExc)
            {
                Log.error(lExc);
            }
        }
    }
}
