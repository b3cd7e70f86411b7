package com.cynotix.Caching;

/**
 * Entry in a cache.
 * 
 */
class CacheEntry {
    /**
     * Cached object.
     */
    private Object mCachedObject;
    /**
     * Key identifying this object in the cache container.
     */
    private Comparable mKey;
    /**
     * Date at which the object has been added to cache.
     */
    private long mLoadDate;
    /**
     * Date at which the object has been accessed last.
     */
    private long mLastAccessDate;
    /**
     * Lock counter.
     */
    private int mLocks = 0;
    /**
     * Flag to remember that this entry must be removed after being release.
     */
    private boolean mToBeRemovedFlag = false;

    /**
     * Creates an entry.
     */
    public CacheEntry(Object iObject, Comparable iKey) {
        mCachedObject = iObject;
        mKey = iKey;
        mLoadDate = System.currentTimeMillis();
        mLastAccessDate = mLoadDate;
    }

    /**
     * Gets the cached object and update the last access date.
     */
    public Object getObject() {
        updateAccessDate();
        return mCachedObject;
    }

    /**
     * Update the last access date.
     */
    public void updateAccessDate() {
        mLastAccessDate = System.currentTimeMillis();
    }

    /**
     * Returns last access date.
     */
    public long getLastAccessDate() {
        return mLastAccessDate;
    }

    /**
     * Is the object locked.
     */
    boolean isLocked() {
        return mLocks > 0;
    }

    /**
     * Add a lock to the object.
     */
    public synchronized void lock() {
        mLocks++;
    }

    /**
     * Releases a lock.
     */
    public synchronized void unlock() {
        mLocks--;
    }

    /**
     * Returns the key.
     */
    public Object getKey() {
        return mKey;
    }

    /**
     * Mark this entry to be removed after the next release.
     */
    public void markToBeRemoved() {
        mToBeRemovedFlag = true;
    }

    /**
     * Return true if this entry is marked to be removed after the next release.
     */
    public boolean isMarkedToBeRemoved() {
        return mToBeRemovedFlag;
    }
}
