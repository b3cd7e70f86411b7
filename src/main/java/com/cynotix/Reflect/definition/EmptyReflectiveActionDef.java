package com.cynotix.Reflect.definition;

/**
 * This type represent a reflective operation with no parameters 
 */
public class EmptyReflectiveActionDef extends ReflectiveActionDef 
{

    public EmptyReflectiveActionDef() 
    {
        super(new String[0]);
    }
}
