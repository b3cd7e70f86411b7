package com.cynotix.Reflect.definition;

/**
 * Definition of a reflective domain condition to be the
 * enclosing class of an anonymous class. <p>
 */
public abstract class ReflectiveObjectDef 
{
    private String[] mMethodNames;
    private Class[] mArguments = new Class[0];

    /**
     * Constructor for ReflectiveObjectDef.
     * @param iMethodNames
     */  
    public ReflectiveObjectDef(String[] iMethodNames)
    {
        mMethodNames = iMethodNames;
    }

    /**
     * Gets the methodName.
     * @return Returns a String[]
     */
    public String[] getMethodNames() 
    {
        return mMethodNames;
    }

    /**
     * Gets the arguments of the anonymous method called.
     * @return Returns a Class[]
     */
    public Class[] getArguments() 
    {
        return mArguments;
    }

    /**
     * Sets the arguments of the anonymous method called.
     * @param iArguments The arguments to set
     */
    public void setArguments(Class[] iArguments) 
    {
        mArguments = iArguments;
    }

}
