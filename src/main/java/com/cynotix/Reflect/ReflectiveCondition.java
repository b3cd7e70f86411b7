package com.cynotix.Reflect;

import com.cynotix.Reflect.definition.ReflectiveConditionDef;

/**
 * A reflective object that calls methods with the object {boolean.class}
 */
public class ReflectiveCondition extends ReflectiveObject {
  /** 
   * Constructor. see the method with the same name in
   * ReflectiveObject for more details.
   * @param iConditionDef the definition of the methods to call
   * @param iReflectiveContext the context in which the methods
   *      will be called (ala Gamma)
   */
  public ReflectiveCondition(ReflectiveConditionDef iConditionDef,
      IReflectiveContext iReflectiveContext) {
    super(iConditionDef, iReflectiveContext, boolean.class);
  }

  /**
   * Execute all the methods of this object without arguments
   * @return true if all the methods returned true
   * @throws ReflectiveExecutionException if a method call fails
   */
  public boolean isVerified() {
    return isVerified(new Object[] {});
  }

  /**
   * Execute all the methods of this object
   * @param iArguments the arguments to pass to these methods
   * @return true if all the methods returned true
   * @throws ReflectiveExecutionException if a method call fails
   */
  public boolean isVerified(Object[] iArguments) {
    checkIfMethodsCreated();
    for (int i = 0; i < getMethods().length; i++) {
      try {
        Boolean lResult = (Boolean) getMethods()[i].invoke(
            getReflectiveContext(), iArguments);
        if (!(lResult.booleanValue()))
          return false;
      } catch (Exception lExc) {
        throw new ReflectiveExecutionException(this, lExc, getMethods()[i]);
      }
    }
    return true;
  }
}
