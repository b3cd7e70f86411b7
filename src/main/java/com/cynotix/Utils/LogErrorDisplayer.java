/*
 * Implements ErrorDisplayer without any user interaction by routing messages to Log: information
 * at info, warnings at warn, errors at error, and progress and prompts at debug. Requests that
 * would normally wait for a user are answered at once: confirmations return true, queries return
 * an empty string, and validation problems produce an empty ValidationReport.
 */
package com.cynotix.Utils;

import com.cynotix.Configuration.BooleanOption;
import com.cynotix.Log.Log;
import com.cynotix.Validation.ValidationProblem;
import com.cynotix.Validation.ValidationReport;

public class LogErrorDisplayer implements ErrorDisplayer {

    public LogErrorDisplayer() {
        super();
    }

    @Override
    public void logMessage(final String iMsg) {
    	Log.info(iMsg);
    }

    @Override
    public void displayInformation(final String iInformation) {
    	Log.info(iInformation);
    }

    @Override
    public void displayWarningWithLog(final String iWarningMessage) {
    	Log.warn(iWarningMessage);
    }

    @Override
    public void displayErrorWithLog(final String iErrorMessage) {
    	Log.error(iErrorMessage);
    }

    @Override
    public void displaySimpleError(final String iErrorMessage) {
    	Log.error(iErrorMessage);
    }

    /**
     * The Throwable variants pass the throwable itself to Log.error rather than only its message
     * text.
     */
    @Override
    public void displayErrorWithLog(final Throwable iErrorMessage) {
    	Log.error(iErrorMessage);
    }

    @Override
    public void displaySimpleError(final Throwable iErrorMessage) {
    	Log.error(iErrorMessage);
    }

    @Override
    public void displaySimpleWarning(final String iWarningMessage) {
		Log.warn(iWarningMessage);
    }

    @Override
    public ValidationReport handleProblems(final ValidationProblem[] iPbs) {
          // problems are not handled: an empty report is returned
          return new ValidationReport();
    }

    @Override
    public void progressReport(final String iPhase, final int iCompleted, final int iTotal) {
        // Example: phase "load" with 3 of 10 done logs "Progress : Phase=load Done=3/10".
        Log.debug("Progress : Phase=" + iPhase + " Done=" + iCompleted + "/" + iTotal);
    }

	@Override
	public boolean displayConfirm(final String iMsg) {
		Log.debug("Auto Confirm [false] : " + iMsg);
		// The answer is fixed, so callers that act on a confirmation always go ahead.
		return true;
	}

	@Override
	public boolean displayConfirm(final String iMsg, final String iYesLabel, final String iNoLabel) {
		Log.debug("Auto Confirm [false] : " + iMsg + "[" + iYesLabel + "/" + iNoLabel + "]");
		return true;
	}

	@Override
	public String displayQuery(final String iMsg, final boolean iHidden) {
		Log.debug("Display Query : " + iMsg + "[" +iHidden + "]");
		return "";
	}

	@Override
	public boolean displayConfirmWithOption(final String iMsg, final BooleanOption iOption,
		final UserPreferencesRefactored oUserPref) {

		// iOption must be non-null because its key is read for the log line; oUserPref is not
		// consulted.
		Log.debug("Auto Confirm [false] Option= " + iOption.getKey() + ": " + iMsg);
		return true;
	}
}
