/*
 * Puts a dynamic proxy in front of an object so every call through its interfaces is reported to a
 * CallTracer and then forwarded. invoke traces the call, runs it on the delegate, and either
 * reports the result or reports and rethrows the delegate's exception. A result that is an
 * instance of a configured class is wrapped again with the same tracer and class list, so tracing
 * follows returned objects.
 */
package com.cynotix.Log.Trace;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

public class TraceProxy implements InvocationHandler {

    private Object mDelegate;
    /**
     * Null means results are never wrapped.
     */
    private Class[] mClassesToWrapUp;
    private CallTracer mTracer;

    private TraceProxy(Object iObject,Class[]iClassesToWrapUp, CallTracer iTracer) {
        mDelegate = iObject;
        mClassesToWrapUp = iClassesToWrapUp;
        mTracer = iTracer;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object lResult;
        try {
            mTracer.beforeInvoke(mDelegate, method, args);
            lResult = method.invoke(mDelegate, args);
            mTracer.afterInvoke(mDelegate, method, args, lResult);
        } catch (InvocationTargetException e) {
            // An Error is not an Exception, so the reflection wrapper is reported, but the
            // original Throwable is still rethrown so callers see what the delegate threw.
            mTracer.onException(mDelegate, method, args, e.getTargetException() instanceof Exception ? (Exception) e.getTargetException() : e);
            throw e.getTargetException();
        } catch (Exception e) {
            e.printStackTrace();
            // Reflection failures and exceptions thrown by the tracer hooks themselves land here
            // and are rethrown unchecked, keeping only the message.
            throw new RuntimeException("unexpected invocation exception: " +
                           e.getMessage());
        }

        return this.wrapUpResult(lResult);
    }

    public Object wrapUpResult(Object iObject)
    {
        if (mClassesToWrapUp == null)
            return iObject;
        // The first matching class wins, so with a list holding List, a returned ArrayList comes
        // back as a new traced proxy. A null result matches nothing and is returned unchanged.
        for (int i = 0; i< mClassesToWrapUp.length;i++)
            if (mClassesToWrapUp[i].isInstance(iObject))
                return newInstance(iObject,mTracer,mClassesToWrapUp);
        return iObject;
    }

    /**
     * Gathers interfaces declared directly by the class and by each superclass. Interfaces
     * inherited only through other interfaces are not added, and a null class yields an empty
     * array.
     */
    public static Class[] getAllInterfaces(Class iClass) {
        Vector lInterfaces = new Vector();
        if (iClass != null) {
            Class[] lThisInterfaces = iClass.getInterfaces();
            for (int i = 0; i < lThisInterfaces.length; i++)
                if (!lInterfaces.contains(lThisInterfaces[i]))
                    lInterfaces.add(lThisInterfaces[i]);
        }
        Class lSuper = iClass == null ? null : iClass.getSuperclass();
        if (lSuper != null) {
            Class[] lSuperInterfaces = getAllInterfaces(lSuper);
            for (int i = 0; i < lSuperInterfaces.length; i++)
                // a proxy rejects repeated interfaces
                if (!lInterfaces.contains(lSuperInterfaces[i]))
                    lInterfaces.add(lSuperInterfaces[i]);
        }
        return (Class[]) lInterfaces.toArray(new Class[lInterfaces.size()]);
    }

    public static Object newInstance(Object iObject, CallTracer iTracer, Class[]iClassesToWrapUp) {
        Class lClass = iObject.getClass();
        Class[] lInterfaces = getAllInterfaces(lClass);
        // The object's own class loader is passed, since the proxy's loader must be able to see
        // every listed interface.
        return Proxy.newProxyInstance(iObject.getClass().getClassLoader(),
            lInterfaces,
            new TraceProxy(iObject,iClassesToWrapUp, iTracer));
    }

    public static Object newInstance(Object iObject, CallTracer iTracer)
    {
        // Without a class list, returned objects are never wrapped.
        return newInstance(iObject,iTracer,null);
    }
}
