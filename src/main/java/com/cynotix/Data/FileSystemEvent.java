/*
 * Immutable record of one file-system change: it pairs the kind of change with the affected file,
 * both fixed at construction and only read back through the getters.
 */
package com.cynotix.Data;

@SuppressWarnings("rawtypes")
public class FileSystemEvent<T extends IFile> {

    private final T mFile;

    private final IFileSystem.FileSystemEventType mChangeType;

    public FileSystemEvent(final IFileSystem.FileSystemEventType iType, final T iModified) {
        mChangeType = iType;
        mFile = iModified;
    }

    /**
     * @return the mChangeType
     */
    public IFileSystem.FileSystemEventType getEventType() {
        return mChangeType;
    }

    /**
     * @return the mFile
     */
    public T getFile() {
        return mFile;
    }
}
