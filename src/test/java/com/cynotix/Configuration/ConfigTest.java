/*
 * Checks Config and its typed options. It covers parsing arguments into registered options and
 * handing back the unknown ones, refusing bad numbers, missing files and unknown properties, and
 * reading properties files and optfiles. It also writes options to a preference file and restores
 * them into fresh options, and round-trips font options and their bold and italic sub-options as
 * text. Config.register and processArgs are static, so each test uses option names no other test
 * uses.
 */
package com.cynotix.Configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cynotix.Utils.UserPreferencesRefactored;

public class ConfigTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void readsTypedOptionsFromTheCommandLine() {
        IntegerOption lCount = new IntegerOption("cliCount", "count", 1);
        BooleanOption lVerbose = new BooleanOption("cliVerbose", "verbose", true);
        EnumOption lMode = new EnumOption("cliMode", "mode", new String[] {"fast", "safe"}, "safe");
        DoubleOption lRatio = new DoubleOption("cliRatio", "ratio", 0.5, false);
        MultipleStringOption lTags = new MultipleStringOption("cliTags", "tags", null);
        // Options must be registered before processArgs can match them by name.
        Config.register(new Option[] {lCount, lVerbose, lMode, lRatio, lTags});

        // "-nocliVerbose" turns the boolean off through a "no" prefix on its name, and "a, b" is
        // expected to split into "a" and "b" with the blank dropped.
        String[] lRest = Config.processArgs(new String[] {"-cliCount", "7", "-nocliVerbose", "-cliMode", "fast",
                "-cliRatio", "0.25", "-cliTags", "a, b", "-cliUnknown", "input.txt"});

        assertEquals(7, lCount.getValue());
        assertFalse(lVerbose.getValue());
        assertEquals("fast", lMode.getValue());
        assertEquals(0.25, lRatio.getValue(), 0);
        assertArrayEquals(new String[] {"a", "b"}, lTags.getValue());
        assertTrue(lCount.isSetFromCommandLine());
        assertArrayEquals("unknown options and plain arguments are left", new String[] {"-cliUnknown", "input.txt"}, lRest);
    }

    @Test
    public void enumTakesAnAddedValue() {
        EnumOption lMode = new EnumOption("addedMode", "mode", new String[] {"fast"}, "fast");
        lMode.addValue("safe");
        // addValue widens the allowed values, so "safe" is accepted.
        lMode.setValue("safe");
        assertEquals("safe", lMode.getValue());
        // A value outside the allowed list is expected to be ignored without an exception, leaving
        // "safe".
        lMode.setValue("other");
        assertEquals("safe", lMode.getValue());
    }

    @Test(expected = NumberFormatException.class)
    public void refusesABadNumber() {
        IntegerOption lCount = new IntegerOption("cliBadCount", "count", 1);
        Config.register(new Option[] {lCount});
        // "abc" can't be parsed for the integer option, and the NumberFormatException must reach
        // the caller.
        Config.processArgs(new String[] {"-cliBadCount", "abc"});
    }

    @Test
    public void readsOptionsFromPropertiesFiles() throws Exception {
        StringOption lHost = new StringOption("fileHost", "host", "localhost");
        IntegerOption lPort = new IntegerOption("filePort", "port", 80);
        Config.register(new Option[] {lHost, lPort});
        File lFile = mFolder.newFile("app.properties");
        Files.write(lFile.toPath(), "fileHost=example\n".getBytes("UTF-8"));
        Config.processPropertiesFile(lFile.getPath());
        assertEquals("example", lHost.getValue());

        // Config reads its optfiles again at each processArgs: this one stays in the test home
        File lOther = new File(System.getProperty("user.home"), "more.properties");
        // Files.write does not create parent folders, so the home folder is created first.
        lOther.getParentFile().mkdirs();
        Files.write(lOther.toPath(), "filePort=8080\n".getBytes("UTF-8"));
        // -optfile names a properties file whose entries are applied to the registered options,
        // setting filePort to 8080.
        Config.processArgs(new String[] {"-optfile", lOther.getPath()});
        assertEquals(8080, lPort.getValue());
    }

    @Test
    public void refusesMissingFilesAndUnknownProperties() throws Exception {
        try {
            Config.processPropertiesFile(new File(mFolder.getRoot(), "missing.properties").getPath());
            throw new AssertionError("a missing file must be refused");
        } catch (RuntimeException iExpected) {
            // The missing file is reported as a RuntimeException whose cause is the IOException
            // from opening it.
            assertTrue(iExpected.getCause() instanceof java.io.IOException);
        }
        File lFile = mFolder.newFile("bad.properties");
        Files.write(lFile.toPath(), "noSuchOption=1\n".getBytes("UTF-8"));
        try {
            Config.processPropertiesFile(lFile.getPath());
            throw new AssertionError("an unknown property must be refused");
        } catch (IllegalArgumentException iExpected) {
            // The message carries the count of unknown entries, one here for noSuchOption.
            assertEquals("Invalid Options found (1)", iExpected.getMessage());
        }
    }

    @Test
    public void optionsSurviveTheirPreferenceFile() throws Exception {
        // The preference file lives under user.home, which must exist before it is written.
        new File(System.getProperty("user.home")).mkdirs();
        StringOption lTheme = new StringOption("prefTheme", "theme", "light");
        IntegerOption lWidth = new IntegerOption("prefWidth", "width", 100);
        lTheme.setValue("dark");
        lWidth.setValue("640");
        UserPreferencesRefactored lPreferences = new UserPreferencesRefactored("config-test.xml", true);
        lPreferences.commitOptionsInUserPreferences(new Option[] {lTheme, lWidth}, lPreferences);

        StringOption lFreshTheme = new StringOption("prefTheme", "theme", "light");
        IntegerOption lFreshWidth = new IntegerOption("prefWidth", "width", 100);
        Config.register(new Option[] {lFreshTheme, lFreshWidth});
        // Restoring matches stored entries to registered options by name, so the fresh options
        // pick up "dark" and 640, the text "640" parsed as an integer.
        Config.restoreUserPreferences(new UserPreferencesRefactored("config-test.xml", false));
        assertEquals("dark", lFreshTheme.getValue());
        assertEquals(640, lFreshWidth.getValue());
    }

    @Test
    public void fontOptionRoundTripsThroughItsText() {
        // The second color argument is the one read back by getFontColor below.
        com.cynotix.Utils.TextFont lFont = new com.cynotix.Utils.TextFont(Color.WHITE, Color.BLUE, com.cynotix.Utils.TextFont.FontType.SERIF);
        lFont.setSize(14);
        lFont.setBoldOption(true);
        TextFontOption lOption = new TextFontOption("titleFont", "title font", lFont);
        String lText = lOption.getStringValue();
        assertEquals(com.cynotix.Utils.TextFont.FontType.SERIF, TextFontOption.valueOf(lText).getFontType());
        assertEquals(Integer.valueOf(14), TextFontOption.valueOf(lText).getSize());
        assertEquals(Color.BLUE, TextFontOption.valueOf(lText).getFontColor());
        assertTrue(TextFontOption.valueOf(lText).isBoldOption());

        TextFontOption lOther = new TextFontOption("bodyFont", "body font", new com.cynotix.Utils.TextFont(null, null, null));
        // Changing only the type word in the text and setting it switches the font type, so
        // setValue parses the same form getStringValue writes.
        lOther.setValue(lText.replace("serif", "sans-serif"));
        assertEquals(com.cynotix.Utils.TextFont.FontType.SANS_SERIF, lOther.getValue().getFontType());
    }

    @Test
    public void fontSubOptionsBelongToTheirFont() {
        com.cynotix.Utils.TextFont lFont = new com.cynotix.Utils.TextFont(null, null, com.cynotix.Utils.TextFont.FontType.SERIF);
        TextFontOption lTitle = new TextFontOption("headerFont", "header font", lFont);
        // Both options start from the same TextFont object, yet the assertions below expect each
        // to keep its own bold and italic flags.
        TextFontOption lBody = new TextFontOption("footerFont", "footer font", lFont);
        // Once registered, the sub-options are reached by processArgs as the font option's name
        // followed by ".bold" or ".italic".
        Config.register(new Option[] {lTitle.getIsBold(), lBody.getIsBold(), lTitle.getIsItalic(), lBody.getIsItalic()});
        Config.processArgs(new String[] {"-headerFont.bold", "-footerFont.italic"});
        assertTrue(lTitle.getValue().isBoldOption());
        assertFalse(lBody.getValue().isBoldOption());
        assertTrue(lBody.getValue().isItalicOption());
        assertFalse(lTitle.getValue().isItalicOption());
    }
}
