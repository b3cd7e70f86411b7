/*
 * Checks that lines read from a stream and messages passed to LogErrorDisplayer reach the log. The
 * test installs a lambda sink that records "level module message" strings in mLogged. It also
 * checks the level of a timestamped status message. The @After method puts back a console stream
 * at ERROR so later tests are not logged into this list.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.cynotix.Log.ConsoleStream;
import com.cynotix.Log.Level;
import com.cynotix.Log.Log;

public class LogRoutingTest {

    private final List<String> mLogged = new ArrayList<String>();

    @After
    public void restoreLog() {
        Log.initialize(new ConsoleStream(), Level.ERROR);
    }

    @Test
    public void readerLinesAndDialogsGoToTheLog() throws Exception {
        // DEBUG is needed because the reader logs its lines at that level.
        Log.initialize((iDate, iModule, iLevel, iMessage) -> mLogged.add(iLevel + " " + iModule + " " + iMessage), Level.DEBUG);
        Thread lThread = new Thread(new ReadingThread(new BufferedReader(new StringReader("line 1\nline 2")), "out"));
        lThread.start();
        // Waits up to five seconds for the reader thread before the list it fills is checked.
        lThread.join(5000);
        // The module is "Stream_" followed by the name given to ReadingThread.
        assertTrue(mLogged.contains("DEBUG Stream_out line 1"));
        assertTrue(mLogged.contains("DEBUG Stream_out line 2"));

        ErrorDisplayer lDisplayer = new LogErrorDisplayer();
        lDisplayer.displayWarningWithLog("disk almost full");
        lDisplayer.displaySimpleError("disk full");
        // The displayer logs with an empty module, which leaves two spaces between level and
        // message.
        assertTrue(mLogged.contains("WARNING  disk almost full"));
        assertTrue(mLogged.contains("ERROR  disk full"));
        // The log displayer is expected to answer true to a confirmation and to report that no
        // solution was applied.
        assertTrue(lDisplayer.displayConfirm("continue?"));
        assertFalse(lDisplayer.handleProblems(new com.cynotix.Validation.ValidationProblem[0]).isSolutionHasBeenApplied());

        StatusMessage.HorodatedMessage lMessage = new StatusMessage.HorodatedMessage(Level.WARN, new Date(0), "late");
        assertTrue(lMessage.isNew());
        assertEquals(Level.WARN, lMessage.getLevel());
    }
}
