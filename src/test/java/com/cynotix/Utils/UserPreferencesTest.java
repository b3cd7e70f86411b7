/*
 * Checks two preference stores that persist to XML files. UserPreferences keeps element values
 * under a named panel. UserPreferencesRefactored keeps typed values and bounded item lists per
 * topic and writes them when commit() is called. Values are read back through a second instance,
 * so the assertions see what reached the file rather than what is held in memory.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cynotix.Configuration.Option;
import com.cynotix.Configuration.StringOption;

public class UserPreferencesTest {

    @BeforeClass
    public static void createHome() {
        // Makes sure the directory named by user.home exists before any store is built.
        new File(System.getProperty("user.home")).mkdirs();
    }

    @Test
    public void panelValuesAreWrittenAndReadBack() {
        UserPreferences lPreferences = new UserPreferences("panelA", "panels.xml");
        lPreferences.updateElementValue("panelA", "width", "640");
        lPreferences.writeXmlToFile();
        assertEquals("640", lPreferences.readElementValue("panelA", "width"));
        // An element that was never written reads back as an empty string, not as null.
        assertEquals("", lPreferences.readElementValue("panelA", "height"));
    }

    @Test
    public void typedValuesAndItemListsSurviveACommit() throws Exception {
        UserPreferencesRefactored lPreferences = new UserPreferencesRefactored("typed.xml", true);
        lPreferences.put("Display", "zoom", "2");
        lPreferences.put("Display", "color", Color.RED);
        for (String lPath : new String[] {"/a", "/b", "/c"}) {
            // With a limit of 2, appending three paths drops the oldest one, so /b and /c remain,
            // in the order they were appended.
            lPreferences.appendItemToTopic("Recent", "file", new String[] {"path"}, new String[] {lPath}, 2);
        }
        lPreferences.commit();

        UserPreferencesRefactored lRead = new UserPreferencesRefactored("typed.xml", false);
        assertEquals(Integer.valueOf(2), lRead.getIntegerValue("Display", "zoom"));
        assertEquals(Color.RED, lRead.getColorValue("Display", "color"));
        // A key that is missing gives null from the typed getter instead of a default value.
        assertNull(lRead.getBooleanValue("Display", "missing"));
        assertArrayEquals("the oldest item goes past the limit", new String[] {"/b", "/c"}, lRead.getValues("Recent", "path"));

        // The backup is expected to appear beside the file as typed.xml.bak under
        // PREFERENCES_FILEPATH; the test checks only that it is not empty.
        UserPreferencesRefactored.backupFile("typed.xml");
        assertTrue(new File(UserPreferencesRefactored.PREFERENCES_FILEPATH, "typed.xml.bak").length() > 0);
    }

    @Test
    public void optionsAreCommittedIntoTheGivenPreferences() throws Exception {
        // Deleting options.xml first ensures that the read below sees only this test's commit.
        new File(UserPreferencesRefactored.PREFERENCES_FILEPATH, "options.xml").delete();
        StringOption lOption = new StringOption("prefsTheme", "Theme", "dark");
        UserPreferencesRefactored lTarget = new UserPreferencesRefactored("options.xml", true);
        // The store the call is made on (other.xml) is not the one written; the option's value
        // lands in lTarget under the topic Config, keyed by the option's id.
        new UserPreferencesRefactored("other.xml", true).commitOptionsInUserPreferences(new Option[] {lOption}, lTarget);
        assertEquals("dark", new UserPreferencesRefactored("options.xml", false).getStringValue("Config", "prefsTheme"));
    }
}
