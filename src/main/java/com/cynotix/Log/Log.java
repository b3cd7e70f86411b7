package com.cynotix.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * Logging class.
 * </p>
 * <p>
 * <b>Loading a configuration file:</b>
 * <ul>
 * <li>Call the initialize method with the configuration file path.</li>
 * </ul>
 * </p>
 * <p>
 * <b>Example:</b>
 * 
 * <pre>
 * Log.initialize(&quot;log.properties&quot;);
 * 
 * Log
 * someVar = 45
 * Log.debug(&quot;com.cynotix.Main&quot;,&quot;Variable
 * someVar matches expectations&quot;)
 * </pre>
 * 
 * The configuration file (log.properties) contains the following declarations:
 * 
 * <pre>
 * #Description of the log
 * #comment
 * #default level WARNING
 * Log=WARNING
 * Log.Stream=com.cynotix.Log.FileStream
 * #Arg follows: the log file, relative to the folder of this file
 * Log.Stream.Arg=filename
 * #level for DefaultModule (transaction id)
 * DefaultModule=INFO
 * #Level for au.com.kxen.ESClient
 * com.cynotix.ESClient=INFO
 * </pre>
 * </p>
 * <p>
 * <b>Initializing Log programmatically: </b>
 * <ul>
 * <li> Call Log.initialize(LogStream, Level).</li>
 * </ul>
 * </p>
 * <p>
 * <b>Example:</b>
 * 
 * <pre>
 * Log.initialize(new ConsoleStream(), Level.ERROR);
 * Log.debug(&quot;this will not be displayed&quot;);
 * Log.warn(&quot;neither this message&quot;);
 * Log.error(&quot;but this message will be&quot;);
 * </pre>
 * 
 * </p>
 */
public abstract class Log
{
    /**
     * Do not subclass this.
     */
    private Log()
    {
    }

    private static final String    DEFAULT_MODULE       = "";
    private static final Level     DEFAULT_LEVEL        = Level.ERROR;
    private static final String    DEFAULT_STREAM_CLASS = "com.cynotix.Log.ConsoleStream";
    private static final String    CONF_ROOT            = "Log";
    private static final String    CONF_STREAM          = ".Stream";
    private static final String    CONF_STREAM_ARG      = ".Arg";
    private static Logger          sMainLogger          = null;
    /**
     * Used only while no main logger has been set.
     */
    private static Logger          sDefaultLogger       = new DebugLogger(DEFAULT_MODULE, new ConsoleStream(), Level.INFO);
    private static Properties      sConfiguration       = new Properties();
    private static StreamCreationContext sStreamContext = new StreamCreationContext();

    /**
     * Holds one logger per configured module. Entries are added but never removed, so a logger
     * keeps its level and stream even after a later initialize.
     */
    private static Map<String, Logger> sLoggerMap       = Collections.synchronizedMap(new HashMap<String, Logger>());

    /*
     * Initialize the log class
     * 
     * @param iStream The stream where the logs will go
     * 
     * @param iMaxLevel The maximum level of logging.
     */
    public static void initialize(LogStream iStream, Level iMaxLevel)
    {
        // Only the main logger is replaced; module levels from a previously loaded configuration
        // still apply.
        sMainLogger = new Logger(DEFAULT_MODULE, iStream, iMaxLevel);
    }

    /**
     * Initialize the log using a configuration file.
     * 
     * @param iConfigurationFile The path of the configuration file.
     */
    public static void initialize(String iConfigurationFile)
    {
        File lFile = new File(iConfigurationFile == null ? "" : iConfigurationFile).getAbsoluteFile();
        // The stream context gets the folder of the configuration file so a relative stream
        // argument resolves against it. A null or empty path resolves against the working
        // directory instead.
        sStreamContext.setDefaultPath(lFile.getParent()); // absolute path only 
        try
        {
            // With no file given, nothing is loaded and the defaults apply: the console stream
            // class at ERROR level. The main logger is still replaced.
            if (iConfigurationFile != null && !iConfigurationFile.equals(""))
            {
                try (FileInputStream lStream = new FileInputStream(iConfigurationFile))
                {
                    // The configuration is never cleared, so calling initialize again merges new
                    // keys over the old ones rather than starting afresh.
                    sConfiguration.load(lStream);
                }
            }
            String lStreamClass = DEFAULT_STREAM_CLASS;
            // Reads the key "Log.Stream", and then "Log.Stream.Arg" for the argument.
            String lConfStream = CONF_ROOT + CONF_STREAM;
            if (sConfiguration.containsKey(lConfStream))
            {
                lStreamClass = sConfiguration.getProperty(lConfStream);
            }
            String lArg = sConfiguration.getProperty(lConfStream + CONF_STREAM_ARG);
            LogStream lStream = getStream(lStreamClass, lArg, sStreamContext);
            Level lLevel = DEFAULT_LEVEL;
            // The bare "Log" key holds the level of the main logger; without it the level is
            // ERROR.
            if (sConfiguration.containsKey(CONF_ROOT))
            {
                lLevel = Level.fromString(sConfiguration.getProperty(CONF_ROOT));
            }
            // If loading fails with an IOException, this line is never reached and the previous
            // main logger stays in place. When there was none, calls fall back to the default
            // logger.
            sMainLogger = new Logger(DEFAULT_MODULE, lStream, lLevel);
        }
        catch (FileNotFoundException iExc)
        {
        }
        catch (IOException iExc)
        {
        }
    }

    /**
     * Gets a LogStream from configuration information. Uses reflection to instantiate the stream with the configured
     * argument.
     * 
     * @param iStreamClass The classname of the stream.
     * @param iArgument The configured argument if any.
     * @param iStreamContext The context for stream creation.
     * @return The instantiated stream.
     */
    private static LogStream getStream(String iStreamClass, String iArgument, StreamCreationContext iStreamContext)
    {
        LogStream lStream = null;
        Class< ? > lClass;
        try
        {
            lClass = Class.forName(iStreamClass);
            Class< ? >[] lArgsClass;
            Object[] lArgs;
            if (iArgument != null)
            {
                // With an argument, the stream class needs a public (String,
                // StreamCreationContext) constructor; without one, a public no-argument
                // constructor.
                lArgsClass = new Class[] { String.class, StreamCreationContext.class };
                lArgs = new Object[] { iArgument, iStreamContext };
            }
            else
            {
                lArgsClass = new Class[] {};
                lArgs = new Object[] {};
            }
            Constructor< ? > lConstruct = lClass.getConstructor(lArgsClass);
            lStream = (LogStream) lConstruct.newInstance(lArgs);
        }
        catch (ClassNotFoundException | SecurityException | NoSuchMethodException | InstantiationException
                | IllegalAccessException | InvocationTargetException iExc)
        {
            // Reflection failures become an Error, which the IOException handlers below do not
            // catch, so a bad stream class reaches the caller of initialize.
            throw new ExceptionInInitializerError(iExc);
        }
        return lStream;
    }

    /**
     * Logs any message
     * 
     * @param iLevel The level for the message
     * @param iModule The name of the module that wants to produce logging info
     * @param iMessage The message.
     */
    public static void log(Level iLevel, String iModule, Object iMessage)
    {
        getLogger(iModule).log(iLevel, iModule, iMessage);
    }

    /**
     * Warn message for a specified module
     * 
     * @param iModule The name of the module generating the log
     * @param iMessage The warning message
     */
    public static void warn(String iModule, Object iMessage)
    {
        log(Level.WARN, iModule, iMessage);
    }

    /**
     * Error message for a spcified module
     * 
     * @param iModule The name of the module generating the log
     * @param iMessage The error message
     */
    public static void error(String iModule, Object iMessage)
    {
        log(Level.ERROR, iModule, iMessage);
    }

    /**
     * Informational message for a specified module
     * 
     * @param iModule The name of the module generating the log
     * @param iMessage The informational message.
     */
    public static void info(String iModule, Object iMessage)
    {
        log(Level.INFO, iModule, iMessage);
    }

    /**
     * Debug message.
     * 
     * @param iModule The name of the module generating the log
     * @param iMessage The debug message.
     */
    public static void debug(String iModule, Object iMessage)
    {
        log(Level.DEBUG, iModule, iMessage);
    }

    /**
     * Warning message for the default module
     * 
     * @param iMessage The warning message
     */
    public static void warn(Object iMessage)
    {
        log(Level.WARN, DEFAULT_MODULE, iMessage);
    }

    /**
     * Error message for the default module
     * 
     * @param iMessage The error message
     */
    public static void error(Object iMessage)
    {
        log(Level.ERROR, DEFAULT_MODULE, iMessage);
    }

    /**
     * Informational message for the default module
     * 
     * @param iMessage The informational message.
     */
    public static void info(Object iMessage)
    {
        log(Level.INFO, DEFAULT_MODULE, iMessage);
    }

    /**
     * Debug message for the default module
     * 
     * @param iMessage The debug message.
     */
    public static void debug(Object iMessage)
    {
        log(Level.DEBUG, DEFAULT_MODULE, iMessage);
    }

    /**
     * Profile message
     * 
     * @param iMessage The message to add
     */
    public static void profile(Object iMessage)
    {
        log(Level.PROFILE, DEFAULT_MODULE, iMessage);
    }

    /**
     * Profile message for a specified module
     * 
     * @param iModule The name of the module generating the log
     * @param iMessage The profile message.
     */
    public static void profile(String iModule, Object iMessage)
    {
        log(Level.PROFILE, iModule, iMessage);
    }

    /**
     * Check if debug information is available for a module.
     * 
     * @param iModule The name of the module generating the log.
     * @return true if debug is enabled.
     */
    public static boolean isDebugEnabled(String iModule)
    {
        return getLogger(iModule).isDebugEnabled();
    }

    /**
     * Check if debug information is available for the default module.
     * 
     * @return true if debug is enabled.
     */
    public static boolean isDebugEnabled()
    {
        return getLogger(DEFAULT_MODULE).isDebugEnabled();
    }

    /**
     * Gets the logger corresponding to a module.
     * 
     * @param iModule The name of the module generating the log.
     * @return The logger.
     */
    public static Logger getLogger(String iModule)
    {
        // Lookup order: a module logger already built, then a module named in the configuration
        // (built on first use), then the main logger, then the built-in default. A module with no
        // configuration key shares the main logger.
        if (sLoggerMap.containsKey(iModule))
        {
            return sLoggerMap.get(iModule);
        }
        else if (sConfiguration.containsKey(iModule))
        {
            return createLogger(iModule);
        }
        else if (null == sMainLogger)
        {
            return sDefaultLogger;
        }
        else
        {
            return sMainLogger;
        }
    }

    /**
     * Create a new logger associated with a module. This will be done only once for a module (thread-safe).
     * 
     * @param iModule The name of the module generating the log.
     * @return The logger.
     */
    private static synchronized Logger createLogger(String iModule)
    {
        // The check is repeated under the lock so two threads asking for the same new module build
        // only one logger and open only one stream.
        if (!sLoggerMap.containsKey(iModule))
        {
            String lStringLevel = sConfiguration.getProperty(iModule);
            Level lLevel = Level.fromString(lStringLevel);
            // A module writes to the main logger's stream unless "<module>.Stream" is configured.
            // For example, "com.cynotix.ESClient.Stream" together with
            // "com.cynotix.ESClient.Stream.Arg" gives that module its own stream.
            LogStream lStream = sMainLogger.getStream();
            String lStreamConfKey = iModule + CONF_STREAM;
            if (sConfiguration.containsKey(lStreamConfKey))
            {
                lStream = getStream(sConfiguration.getProperty(lStreamConfKey),
                                    sConfiguration.getProperty(iModule + CONF_STREAM + CONF_STREAM_ARG), sStreamContext);
            }
            Logger lLogger = new Logger(iModule, lStream, lLevel);
            sLoggerMap.put(iModule, lLogger);
        }
        return sLoggerMap.get(iModule);
    }
}
