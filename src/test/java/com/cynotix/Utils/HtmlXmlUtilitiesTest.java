/*
 * Checks HTML escaping and color-to-hex output. It also checks that the XML tag, attribute name
 * and attribute value cleaners give markup that the JDK's DOM parser accepts and reads back as the
 * original value.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class HtmlXmlUtilitiesTest {

    @Test
    public void escapesForHtml() {
        assertEquals("&lt;a &amp; b&gt;", HtmlUtilities.convertSpecialChars("<a & b>"));
        // Red 255, green 0, blue 16 give the lowercase pairs ff, 00 and 10.
        assertEquals("#ff0010", HtmlUtilities.convertColorToHtml(new Color(255, 0, 16)));
    }

    @Test
    public void escapedAttributeReadsBackAsWritten() throws Exception {
        String lValue = "Tom said \"hi\" & <b>'s";
        // Spaces are removed from the names ("my tag" becomes "mytag"); the value must be escaped
        // so that its quotes, ampersand and angle brackets survive parsing.
        String lXml = "<" + XMLUtilities.cleanTagName("my tag") + " " + XMLUtilities.cleanAttributeName("the text")
                + "=\"" + XMLUtilities.cleanAttributeValue(lValue) + "\"/>";
        Document lDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(lXml.getBytes("UTF-8")));
        assertEquals("mytag", lDocument.getDocumentElement().getTagName());
        // The parser undoes the escaping, so the attribute must equal the raw text.
        assertEquals(lValue, lDocument.getDocumentElement().getAttribute("thetext"));
    }
}
