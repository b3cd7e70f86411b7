package com.cynotix.Reflect.definition;

/**
 * A specific reflective definition for
 * condition. 
 */
public class ReflectiveConditionDef extends ReflectiveObjectDef 
{

    /**
     * Constructor for ReflectiveConditionDef.
     * @param iMethodName
     */
    public ReflectiveConditionDef(String iMethodName) 
    {
       super(new String[] { iMethodName });
    }

    /**
     * Constructor for ReflectiveConditionDef.
     * @param iMethodNames
     */
    public ReflectiveConditionDef(String[] iMethodNames) 
    {
        super(iMethodNames);
    }
}
