/*
 * Tests the path helpers of SimpleFile and the text IO of LocalSpaceBasicIO. A space is named by a
 * store, here the temporary folder, and a space name, here a file in it.
 */
package com.cynotix.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Minimal store specification: the store name is the folder path and the type names
     * LocalSpaceBasicIO by class name, while user and password are only held.
     */
    static class Store implements IStoreSpecification {
        private final String mName;
        private String mUser;
        private String mPassword;

        Store(String iName) {
            mName = iName;
        }

        public String getStoreName() {
            return mName;
        }

        public IStoreType getStoreType() {
            // IStoreType is given as a lambda returning that class name.
            return () -> LocalSpaceBasicIO.class.getName();
        }

        public String getUser() {
            return mUser;
        }

        public String getPassword() {
            return mPassword;
        }

        public void setPassword(String iPassword) {
            mPassword = iPassword;
        }

        public void setUser(String iUser) {
            mUser = iUser;
        }
    }

    static class Space implements ISpaceSpecification {
        private String mName;
        private IStoreSpecification mStore;

        Space(IStoreSpecification iStore, String iName) {
            mStore = iStore;
            mName = iName;
        }

        public String getSpaceName() {
            return mName;
        }

        public void setSpaceName(String iSpaceName) {
            mName = iSpaceName;
        }

        public void setStoreSpecs(IStoreSpecification iStoreSpecs) {
            mStore = iStoreSpecs;
        }

        public IStoreSpecification getStoreSpecs() {
            return mStore;
        }
    }

    @Test
    public void pathsAreNormalized() {
        // Doubled backslashes and doubled slashes become single slashes, while the quoted part
        // keeps its double slash.
        assertEquals("a/b/c/\"x//y\"/d", SimpleFile.normalizePath("a\\\\b//c/\"x//y\"/d"));
        // A trailing slash is ignored before the last segment is dropped; a path without a
        // separator has an empty parent.
        assertEquals("/a/b", SimpleFile.getParentPath("/a/b/c/"));
        assertEquals("", SimpleFile.getParentPath("c"));
        // The separator is added only when the first part doesn't already end with it.
        assertEquals("/a/b", SimpleFile.buildPath("/a/", "b", '/'));
        assertEquals("/a/b", SimpleFile.buildPath("/a", "b", '/'));
        SimpleFile<SimpleFile> lRoot = new SimpleFile<SimpleFile>("root", true, "folder");
        assertEquals("root/notes.txt", new SimpleFile<SimpleFile>(lRoot, "notes.txt", "text").getPath());
    }

    @Test
    public void spaceTextIsWrittenReadAndDropped() {
        SpaceBasicIO lIO = new LocalSpaceBasicIO();
        Space lSpace = new Space(new Store(mFolder.getRoot().getPath()), "notes.txt");
        // The blank line and trailing newline check that read gives back the text exactly as
        // written.
        String lText = "first line\nsecond line\n\nfourth line\n";
        assertFalse(lIO.exists(lSpace));
        lIO.write(lSpace, lText);
        assertTrue(lIO.exists(lSpace));
        assertEquals(lText, lIO.read(lSpace));
        lIO.drop(lSpace);
        assertFalse(lIO.exists(lSpace));
    }

    @Test(expected = IOError.class)
    public void readingAMissingSpaceFails() {
        // A missing space is reported as an IOError, an Error rather than a checked exception.
        new LocalSpaceBasicIO().read(new Space(new Store(mFolder.getRoot().getPath()), "missing.txt"));
    }
}
