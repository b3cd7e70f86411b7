package com.cynotix.Caching;

/**
 * Object loader for cache.
 * 
 */
public interface ObjectLoader
{
    /**
     * Loads an object from an identifier.
     */
    Object load(Object iKey);

    /**
     * Called when an object is unloaded.
     */
    void unload(Object iObject);
}
