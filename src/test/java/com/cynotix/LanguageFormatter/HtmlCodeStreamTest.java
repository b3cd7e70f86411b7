/*
 * Checks the HTML that HtmlCodeStream writes for a keyword, a quoted string, an indented line and
 * a coloured word.
 */
package com.cynotix.LanguageFormatter;

import static org.junit.Assert.assertEquals;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class HtmlCodeStreamTest {

    @Test
    public void writesColouredIndentedCode() {
        StringWriter lOut = new StringWriter();
        CodeStream lStream = new HtmlCodeStream(new PrintWriter(lOut));
        lStream.addKeyWord("if");
        lStream.addSpace();
        lStream.addQuotedString('"', "x");
        lStream.indent();
        lStream.addLineBreak();
        lStream.addWord("y");
        lStream.desindent();
        lStream.addCustomWord("z", "FF0000");
        lStream.end();
        // Each line break writes <BR> and non-breaking spaces: one at the start, three after
        // indent. desindent without a line break leaves the current line as it is.
        assertEquals("<BR>&nbsp;<font color=blue>if</font> \"x\"<BR>&nbsp;&nbsp;&nbsp;y<font color=\"FF0000\"><b>z</b></font> ",
                lOut.toString());
    }
}
