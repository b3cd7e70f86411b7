package com.cynotix.Log;

/**
 * The context for creating a stream.
 */
public class StreamCreationContext
{
    private String mDefaultPath;

    /**
     * The default path for the creation of stream.
     * 
     * @return The path for the creation of the stream.
     */
    public String getDefaultPath()
    {
        return mDefaultPath;
    }

    /**
     * Set the default path for the creation of stream.
     * 
     * @param iDefaultPath The path for the creation of the stream.
     */
    public void setDefaultPath(String iDefaultPath)
    {
        mDefaultPath = iDefaultPath;
    }

}
