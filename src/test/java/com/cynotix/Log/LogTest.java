/*
 * Checks the Log facade and its streams: level filtering, a properties configuration, files and
 * tees, a bounded set of stamped log files and a stderr fallback. It also checks a debug logger
 * switched by -debug and TraceProxy reporting calls, results and exceptions. Log and Config.DEBUG
 * are static state, so every test ends by resetting them.
 */
package com.cynotix.Log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cynotix.Configuration.Config;
import com.cynotix.Log.Trace.CallTracer;
import com.cynotix.Log.Trace.PrintStreamTracer;
import com.cynotix.Log.Trace.TraceProxy;

public class LogTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Filled by the lambda streams; JUnit makes a new test instance per test method, so it starts
     * empty each time.
     */
    private final List<String> mLogged = new ArrayList<String>();

    @After
    public void restoreLog() {
        Config.DEBUG.setValue(false);
        Log.initialize(new ConsoleStream(), Level.ERROR);
    }

    private static String read(File iFile) throws Exception {
        return new String(Files.readAllBytes(iFile.toPath()), "UTF-8");
    }

    @Test
    public void logsUpToItsLevel() {
        // At WARN only ERROR and WARN messages pass, and WARN prints as WARNING.
        Log.initialize((iDate, iModule, iLevel, iMessage) -> mLogged.add(iLevel + " " + iMessage), Level.WARN);
        Log.error("disk full");
        Log.warn("disk almost full");
        Log.info("disk checked");
        Log.debug("disk details");
        Log.profile("disk timing");
        assertEquals(List.of("ERROR disk full", "WARNING disk almost full"), mLogged);
        assertFalse(Log.isDebugEnabled());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnUnknownLevelName() {
        Level.fromString("VERBOSE");
    }

    @Test
    public void loadsTheDocumentedConfiguration() throws Exception {
        File lConfiguration = mFolder.newFile("log.properties");
        // One line per logger gives its level; Log.Stream names the stream class and
        // Log.Stream.Arg its argument.
        Files.write(lConfiguration.toPath(), ("#Description of the log\n#default level WARNING\nLog=WARNING\n"
                + "Log.Stream=com.cynotix.Log.FileStream\n#Arg follows\nLog.Stream.Arg=app.log\n"
                + "DefaultModule=INFO\ncom.cynotix.ESClient=INFO\n").getBytes("UTF-8"));
        Log.initialize(lConfiguration.getPath());
        Log.warn("main warning");
        Log.info("main info");
        Log.info("com.cynotix.ESClient", "client info");
        // The relative app.log is expected next to the configuration file, in the temporary
        // folder.
        String lLog = read(new File(mFolder.getRoot(), "app.log"));
        assertTrue(lLog.contains("main warning"));
        assertTrue(lLog.contains("client info"));
        // The ESClient module at INFO shows its info message, while the info message without
        // module is expected to be dropped.
        assertFalse(lLog.contains("main info"));
    }

    @Test
    public void logsToFilesAndStreams() throws Exception {
        File lFirst = new File(mFolder.getRoot(), "first.log");
        File lSecond = new File(mFolder.getRoot(), "second.log");
        ByteArrayOutputStream lPrinted = new ByteArrayOutputStream();
        // Nested tees fan one item out to three streams: a file given as File, one given as a
        // path, and a PrintStream.
        Log.initialize(new TeeStream(new FileStream(lFirst), new TeeStream(new FileStream(lSecond.getPath()),
                new FileStream(new PrintStream(lPrinted, true)))), Level.INFO);
        Log.info("module", "started");
        assertTrue(read(lFirst).contains("started"));
        assertTrue(read(lSecond).contains("started"));
        assertTrue(lPrinted.toString().contains("started"));

        PrintStream lErr = System.err;
        ByteArrayOutputStream lCaught = new ByteArrayOutputStream();
        // stderr is swapped to capture the fallback output and restored in finally, even if
        // logItem throws.
        System.setErr(new PrintStream(lCaught, true));
        try {
            new FileStream(new File(mFolder.getRoot(), "missing/app.log")).logItem(new java.util.Date(), "m", Level.ERROR, "no folder");
        } finally {
            System.setErr(lErr);
        }
        assertTrue("a file that can't be opened falls back to stderr", lCaught.toString().contains("no folder"));

        File lBoth = new File(mFolder.getRoot(), "both.log");
        new ConsoleFileStream(lBoth.getPath()).logItem(new java.util.Date(), "m", Level.INFO, "to console and file");
        assertTrue(read(lBoth).contains("to console and file"));
    }

    @Test
    public void keepsAtMostTheNewestLogFiles() throws Exception {
        for (int i = 1; i <= 3; i++) {
            File lOld = mFolder.newFile("app_2000010" + i + "_100000.log");
            // Increasing modification times give the three old files a defined age order.
            lOld.setLastModified(i * 1000000L);
        }
        MultipleFileStream lStream = new MultipleFileStream(mFolder.getRoot().getPath(), "app_", ".log", 2);
        lStream.logItem(new java.util.Date(), "m", Level.INFO, "stamped");
        // Three old files plus the new one must end as two files, one of them the file just
        // written, found through getFilename.
        assertEquals(2, mFolder.getRoot().list().length);
        assertTrue(read(new File(mFolder.getRoot(), lStream.getFilename())).contains("stamped"));
    }

    @Test
    public void debugOptionOpensTheLoggerBeforeSetup() {
        // At INFO the debug message stays hidden until Config has processed -debug, after which
        // the same logger is expected to let it through.
        DebugLogger lLogger = new DebugLogger("", (iDate, iModule, iLevel, iMessage) -> mLogged.add(String.valueOf(iMessage)), Level.INFO);
        lLogger.debug("hidden");
        Config.processArgs(new String[] {"-debug"});
        lLogger.debug("shown");
        assertEquals(List.of("shown"), mLogged);
    }

    @Test
    public void tracesCallsOneALine() {
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        // The cast needs the returned proxy to implement List, an interface of the wrapped
        // ArrayList.
        List<String> lTraced = (List<String>) TraceProxy.newInstance(new ArrayList<String>(),
                new PrintStreamTracer(new PrintStream(lOut, true), "[T]", true));
        lTraced.add("alpha");
        lTraced.add("beta");
        try {
            lTraced.get(5);
        } catch (IndexOutOfBoundsException iExpected) {
            // reported to the tracer too
        }
        // Each call gives one line with the call and one with its result after "="; index 4 is not
        // checked, and index 5 must name the exception thrown by get.
        String[] lLines = lOut.toString().split(System.lineSeparator());
        assertEquals("[T] class java.util.ArrayList.add( alpha )", lLines[0]);
        assertEquals("[T] =true", lLines[1]);
        assertEquals("[T] class java.util.ArrayList.add( beta )", lLines[2]);
        assertEquals("[T] =true", lLines[3]);
        assertTrue(lLines[5].startsWith("[T] -> java.lang.IndexOutOfBoundsException"));
    }

    @Test
    public void tracerIsToldTheTracedException() {
        List<Exception> lExceptions = new ArrayList<Exception>();
        List<String> lTraced = (List<String>) TraceProxy.newInstance(new ArrayList<String>(List.of("a", "b")), new CallTracer() {
            public void beforeInvoke(Object iObject, Method iMethod, Object[] iArgs) {
            }

            public void afterInvoke(Object iObject, Method iMethod, Object[] iArgs, Object iResult) {
            }

            public void onException(Object iObject, Method iMethod, Object[] iArgs, Exception iException) {
                lExceptions.add(iException);
            }
        });
        try {
            lTraced.get(5);
            // Reached only if get didn't throw; the proxy must rethrow to the caller after telling
            // onException.
            throw new AssertionError("the caller receives the exception");
        } catch (IndexOutOfBoundsException iExpected) {
            assertTrue(lExceptions.get(0) instanceof IndexOutOfBoundsException);
        }
    }
}
