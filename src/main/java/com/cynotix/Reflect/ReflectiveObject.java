package com.cynotix.Reflect;

import com.cynotix.Reflect.definition.ReflectiveObjectDef;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class represents an object capable of
 * calling arbitrary methods via introspection.
 */
public abstract class ReflectiveObject {
  /**
   * Like the context, this is not serialized. A deserialized instance has no linked methods until
   * checkMethods runs again.
   */
  transient private Method[] mMethods = null;
  private ReflectiveObjectDef mReflectiveCallerDef;
  transient private IReflectiveContext mReflectiveContext;
  private Class mReturnMethodClass;

  /**
   * Constructor.<p/>
   * Note that arguments to all the methods of this caller will
   * have to be arguments of <b>only one</b> method of this caller.
   * @param iReflectiveCallerDef the definition of the methods to call
   * @param iReflectiveContext the context in which the methods
   *      will be called (ala Gamma)
   * @param iReturnMethodClass the class that the methods
   *      of this object have as return value.
   */
  public ReflectiveObject(ReflectiveObjectDef iReflectiveCallerDef,
      IReflectiveContext iReflectiveContext, Class iReturnMethodClass) {
    mReflectiveCallerDef = iReflectiveCallerDef;
    mReflectiveContext = iReflectiveContext;
    mReturnMethodClass = iReturnMethodClass;

    // With no names there is nothing to link, so an empty array lets execute run without
    // checkMethods.
    if (iReflectiveCallerDef.getMethodNames().length == 0) {
      mMethods = new Method[0];
    }
  }

  /** 
   * Links the methods of this object. This method searches for all 
   * the methods in the class of the context of this object
   * that have the names specified in the definition, and, if these methods
   * can be found, check them. See the other kind of methods to get 
   * more details on how to execute these methods.
   * @throws ReflectiveConsistencyException if some methods 
   *     could not be found.
   */
  public void checkMethods() throws ReflectiveConsistencyException {
    String[] lMethodNames = mReflectiveCallerDef.getMethodNames();
    List<String> lProblems = new ArrayList<String>();
    // Each call makes a fresh array. If a name fails, its slot may stay null and
    // checkIfMethodsCreated keeps rejecting execution.
    mMethods = new Method[lMethodNames.length];
    for (int i = 0; i < lMethodNames.length; i++) {
      String lProblem = null;
      try {
        if (mReflectiveCallerDef.getArguments() != null) {
          // getMethod needs the exact parameter types and finds only public methods, inherited
          // ones included.
          mMethods[i] = mReflectiveContext.getClass().getMethod(
              lMethodNames[i], mReflectiveCallerDef.getArguments());
        } else {
          // no arguments given: look the method up by its name only
          Method lMethods[] = mReflectiveContext.getClass().getMethods();
          int lNbNames = 0;
          // Overloads sharing the name count as ambiguous. The last match stays in the slot even
          // though an error is reported.
          for (int j = 0; j < lMethods.length; j++) {
            if (lMethods[j].getName().equals(lMethodNames[i])) {
              mMethods[i] = lMethods[j];
              lNbNames++;
            }
          }
          if (lNbNames > 1)
            lProblem = "the methods called '" + lMethodNames[i] + "' "
                + "is ambiguous. Pleaze define " + "its arguments.";
          if (lNbNames == 0)
            lProblem = "method " + lMethodNames[i] + "not found";
        }
        // Subtypes pass: with Object.class a String return is accepted, but a primitive int is
        // not. This message replaces an ambiguity message for the same name.
        if (mMethods[i] != null
            && !(mReturnMethodClass.isAssignableFrom(mMethods[i].getReturnType())))
          lProblem = "return type must be " + mReturnMethodClass + ".";
      } catch (SecurityException e) {
        lProblem = "security problem.";
      } catch (NoSuchMethodException e) {
        String lContext = "<context unknown";
        if (mReflectiveContext != null
            && mReflectiveContext.getClass().getName() != null)
          lContext = mReflectiveContext.getClass().getName();
        lProblem = "unknown method (with such argument) in " + lContext;
      }
      // Problems for all names are gathered before one exception is thrown. An entry reads like
      // "Method foo (2 argument(s)): ...", or "any" when no arguments were defined.
      if (lProblem != null)
        lProblems.add("Method " + lMethodNames[i] + " ("
            + (mReflectiveCallerDef.getArguments() != null
                ? String.valueOf(mReflectiveCallerDef.getArguments().length)
                : "any")
            + " argument(s)): "
            + lProblem);
    }
    if (lProblems.size() > 0)
      throw new ReflectiveConsistencyException(lProblems
          .toArray(new String[] {}));
  }

  /**
   * Return the methods stored in this caller.
   * @return the methods stored in this caller.
   */
  public Method[] getMethods() {
    return mMethods;
  }

  /**
   * Return the context in which these methods are executed.
   * @return the context in which these methods are executed.
   */
  protected IReflectiveContext getReflectiveContext() {
    return mReflectiveContext;
  }

  /**
   * Assure that this object contains methods linked to the context.
   * @throws IllegalStateException if {@link #checkMethods()} wasn't called
   */
  protected void checkIfMethodsCreated() {
    // Null means checkMethods never ran. A null entry means it ran but failed for that name.
    if (getMethods() == null
        || (Arrays.asList(getMethods()).contains(null))) {
      throw new IllegalStateException("must call checkMethods(..)");
    }
  }
}
