package com.cynotix.Utils;

import com.cynotix.Configuration.BooleanOption;
import com.cynotix.Validation.ValidationProblem;
import com.cynotix.Validation.ValidationReport;

public interface ErrorDisplayer extends LogDisplayer {
  
  /**
   * Displays a message.
   * @param iMessage the message to display
   */
  public void displayInformation(String iMessage);
  /**
   * Display the warning message and its associated log entry.
   * @param iMessage the message to display
   */
  public void displayWarningWithLog(String iMessage);

  /**
   * Display the error message and its explanation the log entry.
   * @param iMessage the message to display
   */
  public void displayErrorWithLog(String iMessage);
  
  /**
   * Display an error message but do not add log entry.
   * @param iMessage the message to display
   */
  public void displaySimpleError(String iMessage);
  
  /**
   * Display an error and add log entry.
   * @param iMessage the exception to display = the message is used as the error message
   */
  public void displayErrorWithLog(Throwable iMessage);
  /**
   * Display an error message but do not add log entry.
   * @param iMessage the exception to display = the message is used as the error message
   */
  public void displaySimpleError(Throwable iMessage);
  
  /**
   * Display a warning dialog with a message
   * @param iMessage the warning to display
   */
  public void displaySimpleWarning(String iMessage);
  /**
   * Provides a dialog to handle the given problems.
   * @param iProblems the problems to handle
   */
  public ValidationReport handleProblems(ValidationProblem[] iProblems);  
  /**
   * Display the progress report (if possible), or not (if not possible)
   * @param iElem
   * @param iCurrent
   * @param iMax
   */
  void progressReport(String iElem, int iCurrent, int iMax);
  
  /**
   * Displays a dialog box asking for a decision from the user.
   * @param iMessage the message to display in this window
   */
  public boolean displayConfirm(String iMessage);
 
  /**
   * Displays a dialog box with a hint and confirm or decline and answer.
   * @param iMessage the message to display in this window
   * @param iYesText the text for the confirmation button
   * @param iNoText the text for the cancel button
   */
  public boolean displayConfirm(String iMessage, String iYesText, String iNoText) ;
  
  /**
   * Displays an asking for information's user. 
   * @param iMessage message explaining why the user should provide some information
   * @param isNotEcho if true, the text entered will be replaced by stars 
   * @return the information provided by the user. null is returned if the window gets canceled.
   */
  public String displayQuery(String iMessage,boolean isNotEcho);
  /**
   * Displays a dialog asking for a confirmation for an action.
   * @param iWarning message explaining why the user ask for the confirmation
   * @param iBooleanOption an option associated to the request: if the option returns null, then the dialog should be displayed. 
   *   If the option returns a boolean: that means the action has already been approuved/discarded, so nothing should be displayed.
   * @param iUserPreferences user preferences for the popup to be displayed
   */
  boolean displayConfirmWithOption(String iWarning, BooleanOption iBooleanOption, UserPreferencesRefactored iUserPreferences);

}
