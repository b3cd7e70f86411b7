/*
 * Hooks called around a reflected method call: before it runs, after it returns normally, or when
 * it throws.
 */
package com.cynotix.Log.Trace;

import java.lang.reflect.Method;

public interface CallTracer {
    public void beforeInvoke(Object object, Method method, Object[] args);
    public void afterInvoke(Object object, Method method, Object[] args, Object result);
    public void onException(Object object, Method method, Object[] args, Exception exception);
}
