/*
 * Exercises TimeoutCache with a loader that records each load and unload. A value is loaded once
 * per key on first get, and each get locks it until a matching release. A value no longer locked
 * is unloaded on its own after a timeout, while removeObject unloads at once. Releasing an object
 * the cache never handed out must fail.
 */
package com.cynotix.Caching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.cynotix.Log.ConsoleStream;
import com.cynotix.Log.Level;
import com.cynotix.Log.Log;

public class TimeoutCacheTest {

    /**
     * Synchronized because the test polls below for an unload, which may be recorded from a thread
     * other than the test's.
     */
    private final List<Object> mLoaded = Collections.synchronizedList(new ArrayList<Object>());
    private final List<Object> mUnloaded = Collections.synchronizedList(new ArrayList<Object>());

    private final ObjectLoader mLoader = new ObjectLoader() {
        public Object load(Object iKey) {
            mLoaded.add(iKey);
            // A new StringBuilder for each load, so assertSame can only pass when the second get
            // returns the cached object rather than loading again.
            return new StringBuilder("value of " + iKey);
        }

        public void unload(Object iObject) {
            mUnloaded.add(iObject.toString());
        }
    };

    @After
    public void restoreLog() {
        Log.initialize(new ConsoleStream(), Level.ERROR);
    }

    @Test
    public void loadsOnDemandLocksAndExpires() throws Exception {
        List<String> lErrors = Collections.synchronizedList(new ArrayList<String>());
        Log.initialize((iDate, iModule, iLevel, iMessage) -> lErrors.add(String.valueOf(iMessage)), Level.ERROR);
        TimeoutCache lCache = new TimeoutCache(mLoader, 1, 1);
        Object lFirst = lCache.get("a");
        assertSame(lFirst, lCache.get("a"));
        Object lSecond = lCache.get("b");
        assertEquals(List.of("a", "b"), mLoaded);

        lCache.release(lFirst);
        lCache.release(lSecond);
        long lEnd = System.currentTimeMillis() + 5000;
        // Polls every 100 ms for at most five seconds until the timeout has unloaded something.
        while (mUnloaded.size() < 1 && System.currentTimeMillis() < lEnd) {
            Thread.sleep(100);
        }
        assertEquals("a, still locked once, stays", List.of("value of b"), mUnloaded);
        lCache.release(lFirst);
        // "a" was got twice, so it needed this second release; removeObject then unloads it before
        // returning, as the next assertion expects without waiting.
        lCache.removeObject("a");
        assertEquals(List.of("value of b", "value of a"), mUnloaded);
        assertFalse(lCache.getKeys().hasNext());
        assertTrue("cleanup runs without error: " + lErrors, lErrors.isEmpty());
    }

    @Test
    public void releasingAnUnknownObjectIsRefused() {
        TimeoutCache lCache = new TimeoutCache(mLoader, 1, 1);
        try {
            lCache.release("stranger");
            throw new AssertionError("an unknown object must be refused");
        } catch (RuntimeException iExpected) {
            assertEquals("Object not in cache", iExpected.getMessage());
        }
    }
}
