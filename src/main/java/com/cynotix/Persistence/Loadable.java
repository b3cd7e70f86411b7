/*
 * Contract for objects that fill themselves in from a loading context.
 */
package com.cynotix.Persistence;

public interface Loadable
{
    public void load(LoadingContext iLoadingContext);
}
