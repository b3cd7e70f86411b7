/*
 * Checks that PasswordOption keeps its value only as encrypted uppercase hexadecimal text. That
 * text, set into another option, must decrypt to the same password. Options must not share
 * passwords.
 */
package com.cynotix.Configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordOptionTest {

    @Test
    public void passwordIsKeptEncrypted() {
        PasswordOption lOption = new PasswordOption("dbPassword", "Database password");
        lOption.setUnencryptedPassword("s3cret");
        String lEncrypted = lOption.getValue();
        assertNotEquals("s3cret", lEncrypted);
        assertTrue(lEncrypted.matches("[0-9A-F]+"));

        PasswordOption lRestored = new PasswordOption("dbPassword2", "Database password");
        lRestored.setValue(lEncrypted);
        assertEquals("s3cret", lRestored.getUnEncryptedPassword());
    }

    @Test
    public void eachOptionKeepsItsOwnPassword() {
        PasswordOption lFirst = new PasswordOption("firstPassword", "first", "default");
        PasswordOption lSecond = new PasswordOption("secondPassword", "second");
        assertEquals("default", lFirst.getUnEncryptedPassword());
        // A default password is stored encrypted, so the value isn't empty, while an option
        // without default holds the empty string.
        assertNotEquals("", lFirst.getValue());
        assertEquals("", lSecond.getValue());

        lSecond.setUnencryptedPassword("other");
        assertEquals("default", lFirst.getUnEncryptedPassword());
        // Setting the empty string leaves the stored value empty.
        lFirst.setValue("");
        assertEquals("", lFirst.getValue());
        assertEquals("other", lSecond.getUnEncryptedPassword());
    }
}
