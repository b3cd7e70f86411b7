/*
 * Checks that a bug report writes each content item into the zip whose map key equals the item's
 * topic. Report is a concrete subclass with an empty mail method, so only createZipFile runs.
 * After that call the test reads one entry back from each archive through read. It also expects
 * the file item flagged true to be deleted.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbstractBugReportTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Concrete subclass whose mail method does nothing, so the test depends on zip creation alone.
     */
    static class Report extends AbstractBugReport {
        Report(Map<String, ZipCreator> iZipCreators) {
            super(iZipCreators);
        }

        public void sendReportByMail(IEMail iEMail) {
        }
    }

    /**
     * Opens the archive and returns the named entry as UTF-8 text; try-with-resources closes the
     * ZipFile.
     */
    private static String read(File iZip, String iEntry) throws Exception {
        try (ZipFile lZip = new ZipFile(iZip)) {
            return new String(lZip.getInputStream(lZip.getEntry(iEntry)).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void eachTopicGoesToItsZip() throws Exception {
        File lLogs = new File(mFolder.getRoot(), "logs.zip");
        File lConf = new File(mFolder.getRoot(), "conf.zip");
        Map<String, ZipCreator> lZips = new HashMap<String, ZipCreator>();
        lZips.put("logs", new ZipCreator(lLogs.getPath()));
        lZips.put("conf", new ZipCreator(lConf.getPath()));
        Report lReport = new Report(lZips);

        final AbstractBugReport.StringContentItem lText = new AbstractBugReport.StringContentItem("trace.txt", "stack trace");
        lText.setTopic("logs");
        File lFile = mFolder.newFile("app.properties");
        Files.write(lFile.toPath(), "a=1".getBytes(StandardCharsets.UTF_8));
        // With the flag true, the source file is expected to be gone after archiving, as the last
        // assertion checks.
        final AbstractBugReport.DefaultContentItem lFileItem = new AbstractBugReport.DefaultContentItem(lFile.getPath(), true);
        lFileItem.setTopic("conf");
        // The provider returns both items at once; each item goes to the zip chosen by its topic,
        // not by its place in the array.
        lReport.registerContent(() -> new AbstractBugReport.IReportContentItem[] {lText, lFileItem});

        lReport.createZipFile();

        assertEquals("stack trace", read(lLogs, "trace.txt"));
        // The entry takes the source file's name, not its full path.
        assertEquals("a=1", read(lConf, "app.properties"));
        assertFalse("a temporary file is cleaned", lFile.exists());
    }
}
