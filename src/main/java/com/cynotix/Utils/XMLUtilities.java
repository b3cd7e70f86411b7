package com.cynotix.Utils;

/**
 * Class containing util functions for clean string as description for insert in XML.
 */
public abstract class XMLUtilities
{

    /**
     * Default constructor.
     */
    private XMLUtilities()
    {
        // Constructor no instantiable class
    }

    /**
     * Clean the string to be used as a XML tag name.
     * 
     * @param itagName - the tag name
     * @return the cleaned tag name
     */
    public static String cleanTagName(String itagName)
    {
        return cleanAttributeName(itagName);
    }

    /**
     * Clean the string to be used as a XML attribute name.
     * 
     * @param iAttribute - the attribute name
     * @return the cleaned attribute
     */
    public static String cleanAttributeName(String iAttribute)
    {
        if (iAttribute == null) { return "";
        }

        String lDesc = iAttribute.replaceAll("[^A-Za-z0-9]", "");
        return lDesc;
    }

    /**
     * Clean the string to be used as attribute value.
     * 
     * @param iValue - the attribute value
     * @return the cleaned attribute value
     */
    public static String cleanAttributeValue(String iValue)
    {

        if (iValue == null) { return "";
        }

        // escape '&' first so the entities added below are not escaped again
        String lDesc = iValue.replaceAll("&", "&amp;");
        lDesc = lDesc.replaceAll("<", "&lt;");
        lDesc = lDesc.replaceAll(">", "&gt;");
        lDesc = lDesc.replaceAll("'", "&apos;");
        lDesc = lDesc.replaceAll("\"", "&quot;");
        return lDesc;
    }

}
