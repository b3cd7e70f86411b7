package com.cynotix.Configuration;

import com.cynotix.Utils.UserPreferencesRefactored;

import java.io.PrintStream;

/**
 * Class hosting the application options. Also keep the OptionManager.
 * 
 */
public final class Config
{
    /** Configuration tag that should be used for all the preferences. */
    public static final String CONFIGURATION_TAG = "Config";

    private static OptionManager sOptionManager = new OptionManager();

    // ---------- Constructors ---------- //
    private Config(){
        // static class.
    }

    // ---------- Program options ---------- //
    public static final BooleanOption DEBUG = new BooleanOption(
        "debug", "Activate program debugging", false
    );
    public static final MultipleStringOption OPT_FILES = new MultipleStringOption(
        "optfile", "Specify additionnal option files", null
    );
    public static final EnumOption LABEL_DISPLAY = new EnumOption(
        "labelDisplay", "Specify the mode for displaying the labels",
        new String[]{"normal", "keys"}, "normal"
    );
    public static final BooleanOption PERFORMANCE_MODE = new BooleanOption(
        "performance", "When on some behaviors are changed for better performances", false
    );
    public static final BooleanOption QFTEST_MODE = new BooleanOption(
        "qftest_mode", "This override some options for QFTest compatibility", false
    );
    public static final BooleanOption CHECK_CERTIFICATES = new BooleanOption(
        "checkcertificates",
        "Check for certificates validity before accepting connection", false
    );

    public static final BooleanOption CORBA_USE_NIO = new BooleanOption(
        "corba_use_nio", "Use Non-blocking IO in CORBA", false
    );

    static
    {
        Option[] lOptions = {
            DEBUG, OPT_FILES, LABEL_DISPLAY, PERFORMANCE_MODE, QFTEST_MODE,
            CHECK_CERTIFICATES, CORBA_USE_NIO,
        };
        register(lOptions);
    }

    /**
     * Register those options.
     */
    public static void register(Option[] iOptions)
    {
        sOptionManager.register(iOptions);
    }

    /**
     * List the options known so far.
     * 
     * @param iStream Stream to output the list on.
     */
    public static void listOptions(PrintStream iStream)
    {
        sOptionManager.list(iStream);
    }

    /**
     * Process the command line arguments. Return the array of parameters that
     * are left after processing.
     */
    public static String[] processArgs(String[] iArgs)
    {
        // Process the args as options
        String[] lRemaining = sOptionManager.processArgs(iArgs);

        // Process the optfiles
        String[] lOptFiles = OPT_FILES.getValue();
        for(int i = 0; i < lOptFiles.length; i++)
        {
            sOptionManager.processPropertiesFile(lOptFiles[i]);
        }

        return lRemaining;
    }

    /**
     * Read options from a file.
     */
    public static void processPropertiesFile(String iFileName)
    {
        sOptionManager.processPropertiesFile(iFileName);
    }

    /**
     * Read options from user preferences.
     */
    public static void restoreUserPreferences(UserPreferencesRefactored iUserPref)
    {
        sOptionManager.restoreUserPreferences(iUserPref);
    }
}
