/*
 * Tests output plumbing. StreamRedirector swaps System.out for a new target, with or without
 * copying to the previous stream. TeeOutputStream writes to two streams and closes both.
 * TimeStampedFile creates a file stamped with the hour and deletes older matching files beyond a
 * kept count.
 */
package com.cynotix.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void redirectsStdoutAndKeepsACopy() throws Exception {
        // The real System.out is saved here and restored in finally, because every later test in
        // the JVM shares it.
        PrintStream lOriginal = System.out;
        ByteArrayOutputStream lOld = new ByteArrayOutputStream();
        File lTarget = mFolder.newFile("out.txt");
        try (BufferedOutputStream lFile = new BufferedOutputStream(new FileOutputStream(lTarget))) {
            // System.out is first pointed at lOld, so the copy kept by redirectStdOut can be
            // inspected.
            System.setOut(new PrintStream(lOld));
            StreamRedirector.redirectStdOut(lFile, true);
            System.out.print("hello");
            System.out.flush();
            // With true, the text reaches both the file and the previous stdout; the file is read
            // while it is still open, so the flush has reached through the buffered stream.
            assertEquals("hello", new String(Files.readAllBytes(lTarget.toPath()), "UTF-8"));
            assertEquals("hello", lOld.toString("UTF-8"));

            ByteArrayOutputStream lOnly = new ByteArrayOutputStream();
            // With false, the streams used before get nothing more, so lOld still holds only
            // "hello".
            StreamRedirector.redirectStdOut(lOnly, false);
            System.out.print("alone");
            System.out.flush();
            assertEquals("alone", lOnly.toString("UTF-8"));
            assertEquals("hello", lOld.toString("UTF-8"));
        } finally {
            System.setOut(lOriginal);
        }
    }

    @Test
    public void teeClosesBothStreams() throws Exception {
        File lFirst = mFolder.newFile("first.txt");
        File lSecond = mFolder.newFile("second.txt");
        TeeOutputStream lTee = new TeeOutputStream(new BufferedOutputStream(new FileOutputStream(lFirst)),
                new BufferedOutputStream(new FileOutputStream(lSecond)));
        lTee.write("ab".getBytes("UTF-8"));
        // Closing the tee closes, and so flushes, both buffered streams; without the close, the
        // files would stay empty.
        lTee.close();
        assertArrayEquals("ab".getBytes("UTF-8"), Files.readAllBytes(lFirst.toPath()));
        assertArrayEquals("ab".getBytes("UTF-8"), Files.readAllBytes(lSecond.toPath()));
    }

    @Test
    public void keepsAtMostTheNewestStampedFiles() throws Exception {
        File lOldest = mFolder.newFile("app_20000101_080000.log");
        // Only files matching the prefix and suffix are managed; with a keep count of 2 and the
        // new file among three matching files, the oldest one goes and other.txt is untouched.
        lOldest.setLastModified(1000000L);
        File lOlder = mFolder.newFile("app_20000101_200000.log");
        lOlder.setLastModified(2000000L);
        File lOther = mFolder.newFile("other.txt");
        lOther.setLastModified(1000L);

        String lHour = new SimpleDateFormat("yyyyMMdd_HH").format(new Date());
        TimeStampedFile lFile = new TimeStampedFile(mFolder.getRoot().getPath(), "app_", ".log", 2);
        // The stream is closed straight away, because only the file name and the cleanup matter
        // here.
        lFile.getStream().close();
        // HH is the 24-hour clock, so the name starts with the prefix, the date and the hour, as
        // in app_20000101_20.
        assertTrue("24-hour stamp: " + lFile.getFilename(), lFile.getFilename().startsWith("app_" + lHour));
        assertFalse(lOldest.exists());
        assertTrue(lOlder.exists());
        assertTrue(lOther.exists());
    }
}
