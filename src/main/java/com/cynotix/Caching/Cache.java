package com.cynotix.Caching;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base class for caches.
 * 
 */
public abstract class Cache
{
    /**
     * Entries of the cache, by key.
     */
    private Map mKeyEntryMap;
    /**
     * Keys of the cached objects.
     */
    private Map mObjectKeyMap;

    private ObjectLoader mLoader;

    /**
     * Create a cache.
     */
    Cache(ObjectLoader iLoader)
    {
        mKeyEntryMap = new TreeMap();
        mObjectKeyMap = new HashMap();
        mLoader = iLoader;
    }

    /**
     * Gets an object from the cache (loads it if it's not in cache), and lock
     * it. Locked objects can't be removed form cache. After this method call,
     * you must call release.
     */
    public synchronized Object get(Comparable iKey)
    {
        CacheEntry lEntry = null;

        if(mKeyEntryMap.containsKey(iKey))
        {
            //Already in cache, just retrieve it from there
            lEntry = (CacheEntry) mKeyEntryMap.get(iKey);
        }
        else
        {
            //Not in cache, load it.
            Object lObject = getLoader().load(iKey);

            if(mObjectKeyMap.containsKey(lObject))
                throw new RuntimeException(
                    "Object already in cache, under name :" + mObjectKeyMap.get(lObject)
                );

            lEntry = new CacheEntry(lObject, iKey);

            addEntry(lEntry);
        }
        lEntry.lock();
        return lEntry.getObject();
    }

    /**
     * Releases a locked object (call this after get) (the object can then be
     * removed from cache)
     */
    public synchronized void release(Object iObject)
    {
        Object lKey = mObjectKeyMap.get(iObject);
        CacheEntry lEntry = (lKey == null) ? null : (CacheEntry) mKeyEntryMap.get(lKey);

        if(lEntry == null)
            throw new RuntimeException("Object not in cache");

        lEntry.updateAccessDate();
        lEntry.unlock();
        if(lEntry.isLocked())
        {
            return;
        }
        if(lEntry.isMarkedToBeRemoved())
        {
            removeEntry(lEntry);
        }
    }

    /**
     * Removes an object from cache (and calls its ObjectLoader)
     */
    public synchronized void removeObject(Object iKey)
    {
        CacheEntry lEntry = (CacheEntry) mKeyEntryMap.get(iKey);

        if(lEntry == null)
            throw new RuntimeException("Object not found in cache");

        if(!lEntry.isLocked())
        {
            removeEntry(lEntry);
        }
        else
        {
            lEntry.markToBeRemoved();
        }
    }

    /**
     * Add an object to the cache.
     */
    protected void addEntry(CacheEntry iEntry)
    {
        mKeyEntryMap.put(iEntry.getKey(), iEntry);
        mObjectKeyMap.put(iEntry.getObject(), iEntry.getKey());
    }

    /**
     * Removes an entry from the cache.
     */
    protected void removeEntry(CacheEntry iEntry)
    {
        if(iEntry.isLocked())
            throw new RuntimeException("Can not remove locked entry");

        getLoader().unload(iEntry.getObject());
        mKeyEntryMap.remove(iEntry.getKey());
        mObjectKeyMap.remove(iEntry.getObject());
    }

    /**
     * Returns an iterator on the entries of the cache.
     */
    protected Iterator getEntries()
    {
        return mKeyEntryMap.values().iterator();
    }

    /**
     * Returns the number of entries in the cache.
     */
    protected int getEntriesCount()
    {
        return mKeyEntryMap.size();
    }

    /**
     * Returns an iterator on the keys of the cache.
     */
    public Iterator getKeys()
    {
        return mKeyEntryMap.keySet().iterator();
    }

    /**
     * Returns the ObjectLoader associated to this cache.
     */
    protected ObjectLoader getLoader()
    {
        return mLoader;
    }

    /**
     * Remove all the entries in the cache.
     */
    public synchronized void clear()
    {
        // Iterate over a copy since entries may be removed
        Iterator lIter = new ArrayList(mKeyEntryMap.values()).iterator();

        while(lIter.hasNext())
        {
            CacheEntry lEntry = (CacheEntry) lIter.next();
            removeObject(lEntry.getKey());
        }
    }
}
