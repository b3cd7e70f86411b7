/*
 * Covers the string helpers: splitting with escapes and quotes, joining, wrapping long text,
 * wildcard matching, Java literal escaping and several small conversions, plus reading a file from
 * a temporary folder. Several assertions pin edge cases: empty fields, an unknown escape, patterns
 * that contain regex characters, a null pattern and an empty search string.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StringUtilitiesTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void splitsAndJoinsDelimitedText() {
        // Adjacent delimiters give an empty field rather than being merged.
        assertArrayEquals(new String[] {"a", "b", "", "c"}, StringUtilities.split("a,b,,c", ','));
        // The input is a, backslash, tab, b, tab, c: the escaped tab stays inside the field and
        // the plain tab splits.
        assertArrayEquals(new String[] {"a\tb", "c"}, StringUtilities.splitEscape("a\\\tb\tc", '\t'));
        // The delimiter inside quotes does not split, and the quotes are removed.
        assertArrayEquals(new String[] {"x", "y,z", "w"}, StringUtilities.splitWithQuotes("x,\"y,z\",w", ',', '"'));
        assertEquals("a;b", StringUtilities.join(new String[] {"a", "b"}, ";"));
        assertEquals("a|b", StringUtilities.join(new String[] {"a", "b"}, '|'));
        // Only the element that contains the delimiter is quoted.
        assertEquals("a,'b,c'", StringUtilities.joinWithQuote(new String[] {"a", "b,c"}, ",", '\''));
    }

    @Test(expected = IllegalArgumentException.class)
    public void splitEscapeRejectsAnUnknownEscape() {
        // A backslash before x is not a known escape and must throw instead of being kept.
        StringUtilities.splitEscape("a\\x,b", ',');
    }

    @Test
    public void wrapsLongMessages() {
        // At width 10 lines break at spaces, and the space starts the next line: "the quick" is 9
        // characters, then " brown", then " fox".
        assertEquals("the quick\n brown\n fox", StringUtilities.splitLongMessage("the quick brown fox", 10, " ", false));
        assertEquals("the quick<BR> brown<BR> fox", StringUtilities.splitHTMLLongMessage("the quick brown fox", 10, " ", false));
        // With true, text without a separator is cut every 5 characters: abcde, fghij, kl.
        assertEquals("abcde\nfghij\nkl", StringUtilities.splitLongMessage("abcdefghijkl", 5, " ", true));
    }

    @Test
    public void matchesWildcards() {
        // The last argument is case sensitivity: false lets "*.TXT" match "report.txt".
        assertTrue(StringUtilities.simplifiedMatches("report.txt", "*.TXT", false));
        assertFalse(StringUtilities.simplifiedMatches("report.txt", "*.TXT", true));
        // Keeps the items whose string from the function matches "a*", in input order.
        assertArrayEquals(new String[] {"abc", "a"},
                StringUtilities.multiSimplifiedMathes(String.class, iItem -> iItem, "a*", true, "abc", "bcd", "a"));
        // getMatch reports what each wildcard took: "*" took the final "o" of "Toto".
        StringUtilities.PatternMatchStructure lMatch = StringUtilities.getMatch("Tot*", "Toto", true, new String[] {"*", "?"});
        assertEquals("*", lMatch.getWildcardValues()[0].getWildCard());
        assertEquals("o", lMatch.getWildcardValues()[0].getMatchedValue());
        assertNull(StringUtilities.getMatch("Tot*", "Tata", true, new String[] {"*", "?"}));
    }

    @Test
    public void wildcardsAreTheOnlySpecialCharacters() {
        // "$" is taken literally, and "?" matches the single "5".
        assertTrue(StringUtilities.simplifiedMatches("price$5", "price$?", true));
        // "." is literal, not any character.
        assertFalse(StringUtilities.simplifiedMatches("fileXtxt", "file.txt", true));
        assertTrue(StringUtilities.simplifiedMatches("file.txt", "file.txt", true));
        // "?" needs exactly one character, so "ab" does not match "a?b".
        assertFalse(StringUtilities.simplifiedMatches("ab", "a?b", true));
        // Parentheses are literal, with "?" matching "1".
        assertTrue(StringUtilities.simplifiedMatches("a(1)b", "a(?)b", true));
        // A null pattern matches nothing and gives an empty array.
        assertEquals(0, StringUtilities.multiSimplifiedMathes(String.class, iItem -> iItem, null, true, "abc").length);
    }

    @Test
    public void javaStringLiteralRoundTrips() {
        String lText = "bell\b formfeed\f tab\t \"q\" \\ \u00e9\n";
        String lLiteral = StringUtilities.toJavaStringLiteral(lText, false);
        assertEquals("bell\\b formfeed\\f tab\\t \\\"q\\\" \\\\ \\u00e9\\n", lLiteral);
        // Parsing the literal must restore the exact original text.
        assertEquals(lText, StringUtilities.fromJavaStringLiteral(lLiteral));
    }

    @Test(timeout = 10000)
    public void smallHelpers() throws Exception {
        assertEquals("Hello", StringUtilities.capitalize("hELLO"));
        // Accents are removed: É to E, é to e, à to a.
        assertEquals("Elephant a", StringUtilities.sansAccent("\u00c9l\u00e9phant \u00e0"));
        // The characters / : * ? are removed from the name.
        assertEquals("abcd.txt", StringUtilities.cleanFileName("a/b:c*d?.txt"));
        assertEquals("report.csv", StringUtilities.fixFileNameExtension("report.txt", ".csv", true));
        assertEquals("report.txt", StringUtilities.fixFileNameExtension("report.txt", ".csv", false));
        assertEquals("report.csv", StringUtilities.fixFileNameExtension("report", ".csv", false));
        assertEquals("a+b+c", StringUtilities.replace("a-b-c", "-", "+"));
        // An empty search string must leave the text as is; the test's timeout would catch a loop
        // that never moves on.
        assertEquals("abc", StringUtilities.replace("abc", "", "+"));
        assertEquals("x  ", StringUtilities.trimLeft("  x  "));
        assertEquals("  x", StringUtilities.trimRight("  x  "));
        // Returns the element after the named flag; an absent flag gives null.
        assertEquals("g", StringUtilities.getArgument(new String[] {"-in", "f.txt", "-out", "g"}, "-out"));
        assertNull(StringUtilities.getArgument(new String[] {"-in", "f.txt"}, "-x"));
        File lFile = mFolder.newFile("notes.txt");
        Files.write(lFile.toPath(), "one\ntwo".getBytes("UTF-8"));
        assertTrue(StringUtilities.readFileAsString(lFile.getPath()).startsWith("one"));
    }
}
