package com.cynotix.Data;

/**
 * Interface used to represent an arbitrary file hierarchy.
 * 
 * 
 */
public interface IFileSystem<T extends IFile> {

    /**
     * @return true if the file is the root of the FileSystem.
     */
    boolean isRoot(T iFile);

    /**
     * Creates a new folder in the file system.
     * 
     * @param iParentFile
     *                the parent of the folder to create.
     * @param iName
     *                the name of the folder to create.
     * @return the created file.
     */
    T createNewFolder(T iParentFile, String iName);

    /**
     * Returns the child of a file that has a given name.
     * 
     * @param iParentFile
     *                the parent file.
     * @param iName
     *                the name of the desired child.
     * @return the child if it exists
     */
    T getChild(T iParentFile, String iName);

    /**
     * Returns the children of a file.
     * 
     * @param iParentFile
     *                the parent file.
     * @return the children of the file.
     */
    T[] getChildren(T iParentFile);

    /**
     * Returns the root of the file system. The root may not be unique in all
     * the cases.
     * 
     * @return the root of the file system.
     */
    T[] getRoots();

    /**
     * Drops a file.
     * 
     * @param iFile
     *                the file to be removed.
     */
    void dropFile(T iFile);

    /**
     * Add a listener to the file system.
     * 
     * @param iFileSystemListener
     *                the listener to add.
     */
    void addFileSystemListener(FileSystemListener iFileSystemListener);

    /**
     * This enumeration lists the possible changes that may be applied to a
     * FileSystem.
     * 
     */
    enum FileSystemEventType {
        /**
         * Enumeration for a removed file on a FileSystem.
         */
        DROP,
        /**
         * Enumeration for a created file on a FileSystem
         */
        CREATE, CHANGED;
    }
}
