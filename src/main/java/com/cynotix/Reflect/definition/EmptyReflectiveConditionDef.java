package com.cynotix.Reflect.definition;

/**
 * This type represent a reflective operation with no parameters 
 */
public class EmptyReflectiveConditionDef extends ReflectiveConditionDef
{

    public EmptyReflectiveConditionDef() 
    {
        super(new String[0]);
    }
}
