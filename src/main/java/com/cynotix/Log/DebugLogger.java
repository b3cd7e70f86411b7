/*
 * Logger whose isEnabled reports every level as enabled while Config.DEBUG is set, and otherwise
 * uses Logger's own level check.
 */
package com.cynotix.Log;

import com.cynotix.Configuration.Config;

public class DebugLogger extends Logger
{
    DebugLogger(String iModuleName, LogStream iStream, Level iMaxLevel)
    {
        super(iModuleName, iStream, iMaxLevel);
    }

    @Override
    public boolean isEnabled(Level iLevel)
    {
        if (Config.DEBUG.getValue())
        {
            return true;
        }
        return super.isEnabled(iLevel);
    }

}
