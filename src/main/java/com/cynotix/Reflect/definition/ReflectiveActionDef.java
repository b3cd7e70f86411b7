package com.cynotix.Reflect.definition;

/**
 * A specific reflective definition for
 * action. 
 */
public class ReflectiveActionDef extends ReflectiveObjectDef 
{

    /**
     * Constructor for ReflectiveActionDef.
     * @param iMethodName
     */
    public ReflectiveActionDef(String iMethodName) 
    {
       super(new String[] { iMethodName });
    }

    public ReflectiveActionDef(String[] iMethodNames) 
    {
        super(iMethodNames);
    }
}
