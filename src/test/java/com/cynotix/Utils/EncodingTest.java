/*
 * Checks that UnicodeChar carries one character through its byte form and back and refuses a
 * longer string, and that HexEncoder writes two uppercase hex digits per byte and decodes them
 * back.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncodingTest {

    @Test
    public void unicodeCharKeepsItsBytes() {
        UnicodeChar lChar = UnicodeChar.convertStringToChar("\u00e9");
        assertEquals("\u00e9", UnicodeChar.convertCharToString(lChar));
        // Rebuilding from getBytes must return the same CJK character, not only an accented Latin
        // one.
        assertEquals("\u4e2d", UnicodeChar.convertCharToString(new UnicodeChar(UnicodeChar.convertStringToChar("\u4e2d").getBytes())));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unicodeCharTakesOneCharacter() {
        UnicodeChar.convertStringToChar("ab");
    }

    @Test
    public void hexEncodesAndDecodes() {
        byte[] lBytes = {0, 15, -1, 127};
        // 0, 15, -1 and 127 become 00, 0F, FF and 7F; -1 is written as its unsigned value 255.
        assertEquals("000FFF7F", HexEncoder.encode(lBytes));
        assertArrayEquals(lBytes, HexEncoder.decode("000FFF7F"));
    }
}
