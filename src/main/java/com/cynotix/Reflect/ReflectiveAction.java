package com.cynotix.Reflect;

import com.cynotix.Reflect.definition.ReflectiveActionDef;

/**
 * A reflective object that calls methods with the object {void.class}
 */
public class ReflectiveAction extends ReflectiveObject {
  /** 
   * Constructor. see the method with the same name in 
   * ReflectiveObject for more details.
   */
  public ReflectiveAction(ReflectiveActionDef iActionDef,
      IReflectiveContext iReflectiveContext) {
    // With void.class, checkMethods accepts only methods declared void, so every result from
    // execute is null.
    this(iActionDef, iReflectiveContext, void.class);
  }
  /** Polymorphic constructor. */
  public ReflectiveAction(ReflectiveActionDef iActionDef,
      IReflectiveContext iReflectiveContext, Class iReturnMethodClass) {
    super(iActionDef, iReflectiveContext, iReturnMethodClass);
  }

  /**
   * Execute all the methods of this object without arguments and return
   * their results
   * @return an array of object with the return value of the methods
   * @throws ReflectiveExecutionException if a method call fails
   */
  public Object[] execute() {
    return execute(new Object[] {});
  }

  /**
   * Execute all the methods of this object
   * @param iArguments the arguments to pass to these methods
   * @return an array of object with the return value of the methods
   * @throws ReflectiveExecutionException if a method call fails
   */
  public Object[] execute(Object[] iArguments) {
    // Throws IllegalStateException unless checkMethods linked every name. An empty definition
    // passes without it.
    checkIfMethodsCreated();
    Object[] lReturnValues = new Object[getMethods().length];

    int i = 0;
    while (i < getMethods().length) {
      try {
        // Every method gets the same argument array, in definition order.
        lReturnValues[i] = getMethods()[i].invoke(
            getReflectiveContext(), iArguments);
        i++;
      } catch (Exception lExc) {

        // Stops at the first failure. Earlier methods have already run and their results are lost.
        // The index was not advanced, so the failing method is the one reported.
        throw new ReflectiveExecutionException(this, lExc, getMethods()[i]);
      }
    }

    return lReturnValues;
  }
}
