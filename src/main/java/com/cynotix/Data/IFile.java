package com.cynotix.Data;

/**
 * Interface used to represent a file of a generic file data structure.
 * 
 * 
 */
public interface IFile {

	/**
	 * The character used to separate the elements of a UNIX path.
	 */
	public static final char UNIX_PATH_SEPARATOR = '/';
	/**
	 * The character used to separate the elements of a DOS path.
	 */
	public static final char DOS_PATH_SEPARATOR = '\\';
	/**
	 * A character that may be used to enclose a part of a path.
	 */
	public static final char PATH_ESCAPER = '\"';
	/**
	 * The array of all possible path separator characters
	 */
	public static final char[] ALL_SEPARATORS = { UNIX_PATH_SEPARATOR, DOS_PATH_SEPARATOR };

	/**
	 * Returns the path to the file.
	 * 
	 * @return the path to the file.
	 */
	public String getPath();

	/**
	 * @return the name of the file.
	 */
	public String getName();

	/**
	 * @return the parent of this file.
	 */
	public IFile getParent();

	/**
	 * @return the normalized path
	 */
	public String getNormalizedPath();

	/**
	 * @return <code>true</code> if this file is a folder.
	 */
	public boolean isFolder();

	/**
	 * @return <code>true</code> if this file is not a folder.
	 */
	public boolean isFile();

	public String getType();

}
