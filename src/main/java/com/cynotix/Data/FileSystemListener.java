package com.cynotix.Data;

/**
 * FileSystemListener must be implemented by objects that need to be notified
 * when the state of a FileSystem changes
 * 
 */
@SuppressWarnings({ "rawtypes" })
public interface FileSystemListener {

	/**
	 * This method is called when the content of the {@link IFileSystem}
	 * changes.
	 * 
	 * @param iEvent
	 *                the event's information.
	 */
	void fileSystemChanged(FileSystemEvent iEvent);

}
