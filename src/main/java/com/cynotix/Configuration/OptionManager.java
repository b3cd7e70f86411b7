package com.cynotix.Configuration;

import com.cynotix.Log.Log;
import com.cynotix.Utils.StringUtilities;
import com.cynotix.Utils.UserPreferencesRefactored;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Class responsible for managing system options
 */
public class OptionManager {

  /**
   * The flag mapping
   */
  private Map<String, Option> mOptionMap;

  /**
   * The option list
   */
  private List<Option> mOptionList;

  /**
   * Constructor
   */
  public OptionManager() {
    mOptionMap = new HashMap<String, Option>();
    mOptionList = new ArrayList<Option>();
  }

  /**
   * Register an option
   *
   * @param iOption
   *          Option to be registered
   */
  void register(final Option iOption) {
    // The first registration of a key wins. Later duplicates are only logged and dropped, so the
    // list and the map always hold the same options.
    if (mOptionMap.containsKey(iOption.getKey())) {
      Log.warn("Duplicate option: " + iOption.getKey());
      return;
    }
    // The list keeps registration order, which list() and restoreUserPreferences follow. The map
    // is only for lookup by key.
    mOptionList.add(iOption);
    mOptionMap.put(iOption.getKey(), iOption);
  }

  /**
   * Lists all the registered options
   *
   * @param iStream
   *          stream on wich the output will be produced
   */
  void list(final PrintStream iStream) {
    Iterator<Option> lIter = mOptionList.iterator();
    while (lIter.hasNext()) {
      Option lOption = lIter.next();
      iStream.println("  -" + lOption.getKey() + " : "
                      + lOption.getDescription() + " ["
                      + lOption.getStringValue() + "]");
    }
  }

  /**
   * Determine if the key has been registered
   *
   * @param iName
   *          The key
   * @return true if registered
   */
  public boolean hasOption(final String iName) {
    return mOptionMap.containsKey(iName);
  }

  /**
   * Get the option
   *
   * @param iName
   *          the option key
   * @return the option
   */
  public Option getOption(final String iName) {
    return mOptionMap.get(iName);
  }

  /**
   * Process command line arguments
   * That means, checks if registered and set its value
   *
   * @param iArgs Arguments to be checked
   * @return the array of unprocessed arguments
   */
  public String[] processArgs(final String[] iArgs) {
    List<String> lRemaining = new ArrayList<String>();
    for (int i = 0; iArgs != null && i < iArgs.length; i++) {
      // Null entries are skipped, and a null array yields an empty result.
      if (iArgs[i] == null) continue;
      if (!iArgs[i].startsWith("-")) {
        lRemaining.add(iArgs[i]);
      } else {
        String lName = iArgs[i].substring(1);
        Option lOption = null;
        boolean lBoolValue = true;
        // Lookup order: an exact key, then a registered "no" + name (which sets it false), then
        // "-noX" for a key "X" (also false). An exact match wins, so a key literally named "noX"
        // hides the negation of "X".
        if (hasOption(lName)) {
          lOption = getOption(lName);
        } else if (hasOption("no" + lName)) {
          lOption = getOption("no" + lName);
          lBoolValue = false;
        } else if (lName.startsWith("no") && hasOption(lName.substring(2))) {
          lOption = getOption(lName.substring(2));
          lBoolValue = false;
        } else if ("help".equals(lName)) {
          list(System.err);
          throw new RuntimeException("help invoked");
        } else {
          // Ignore unknown option
          // (but still output a warning)
          Log.warn(getClass().getName(), "Unknown option: "
                                         + lName);
          // Unknown flags are handed back to the caller with the plain arguments, in their
          // original order.
          lRemaining.add(iArgs[i]);
          continue;
        }
        if (lOption.needArgument()) {
          String lArgument = null;
          // The next argument counts as the value only if it does not start with "-", so "-5" is
          // not accepted as a value. When there is no value, the error is logged, the option is
          // left unchanged and processing continues.
          if (i + 1 < iArgs.length && !iArgs[i + 1].startsWith("-")) {
            lArgument = iArgs[++i];
          } else {
            Log.error("No argument found for option '"
                      + lName + "'");
          }
          // An empty value such as "" leaves the option unset.
          if (StringUtilities.isNotEmptyString(lArgument)) {
            lOption.setValue(lArgument);
            lOption.setHasBeenSet();
            lOption.setIsReadFromCommandLine(true);
          }
        } else {
          // Options without an argument must be BooleanOption. The value is false when matched
          // through a "no" form.
          if (lOption instanceof BooleanOption) {
            ((BooleanOption) lOption).setValue(lBoolValue);
            lOption.setHasBeenSet();
            lOption.setIsReadFromCommandLine(true);
          } else {
            throw new IllegalArgumentException("Unknown type of option: "
                                               + lName);
          }
        }
      }
    }

    return lRemaining.toArray(new String[0]);
  }

  /**
   * Process a properties file (system properties)
   * That means, checks if registered and set its value
   *
   * @param iFileName
   *          Properties file name
   */
  public void processPropertiesFile(final String iFileName) {
    int lNbUnknown = 0;
    Properties lProps = new Properties();
    Log.info(getClass().getName(),
             "Loading user preference file: " + iFileName);
    try (FileInputStream lStream = new FileInputStream(iFileName)) {
      lProps.load(lStream);
    } catch (IOException e) {
      // Any read failure, including a missing file, becomes unchecked.
      throw new RuntimeException(e);
    }
    Enumeration lEnum = lProps.keys();
    while (lEnum.hasMoreElements()) {
      String lKey = (String) lEnum.nextElement();
      String lValue = (String) lProps.get(lKey);
      Log.debug(getClass().getName(), "Property <" + lKey
                                      + ">=<" + lValue + ">");
      // Unknown keys are counted, not fatal at once. Known keys are still applied before the
      // exception, so a file with unknown keys leaves partial settings.
      if (!hasOption(lKey)) {
        Log.warn(getClass().getName(), "Unknown property: "
                                       + lKey);
        lNbUnknown++;
        continue;
      }
      Option lOption = getOption(lKey);
      lOption.setValue(lValue);
      lOption.setHasBeenSet();
    }
    if (lNbUnknown > 0) {
      throw new IllegalArgumentException(
              "Invalid Options found (" + lNbUnknown
              + ")");
    }
  }

  /**
   * Get the value of a boolean option
   *
   * @param iOption The option
   * @return the option value
   */
  public boolean getBool(final BooleanOption iOption) {
    // The value comes from the option object itself. This check only rejects options not
    // registered with this manager.
    if (!hasOption(iOption.getKey())) {
      throw new IllegalArgumentException(
              "Unknown option: "
              + iOption.getKey());
    }
    return iOption.getValue();
  }

  /**
   * Registers a table of options
   *
   * @param iOptions
   *          the array of options
   */
  public void register(final Option[] iOptions) {
    for (int i = 0; i < iOptions.length; i++) {
      register(iOptions[i]);
    }
  }

  /**
   * Pasting kxen-user.properties into the options list
   * (should be called before initializing a new session)
   */
  public void restoreUserPreferences(
          final UserPreferencesRefactored iUserPref) {
    Iterator lIterator = mOptionList.iterator();
    while (lIterator.hasNext()) {
      Option lOption = (Option) lIterator.next();
      String lValue
              = iUserPref.getStringValue(Config.CONFIGURATION_TAG,
                                         lOption.getKey());
      // Options reporting isSetFromCommandLine keep their value, so the command line overrides
      // stored preferences. Other values, including those loaded from a properties file, are
      // overwritten.
      if (lValue != null && !lOption.isSetFromCommandLine()) {
        lOption.setValue(lValue);
      }
    }
  }

}
