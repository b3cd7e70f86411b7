package com.cynotix.Task;

/**
 * Exception to notify the user that a cancel has been requested.
 **/
public class CancelException extends Exception
{
    
    /**
     * Constructor
     *
     **/
    public CancelException () 
    {
    }

    /** 
    * @return "Cancel has been requested"
    */
    public String getMessage()
    {
        return "Cancel has been requested";
    }
}
