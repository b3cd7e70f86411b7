package com.cynotix.Data;

import com.cynotix.Utils.StringUtilities;

/**
 * Local implementation of {@link IFile}
 */
public class SimpleFile<T extends SimpleFile> implements IFile {

    /**
     * Fields are final, so a file never changes after construction; the path is rebuilt from the
     * parent chain on each call.
     */
    private final String mName;
    private final T mParentFile;
    private final boolean mIsFolder;
    private final String mType;

    public SimpleFile(final T iParent, final String iName, final String iType) {
        this(iParent, iName, false, iType);
    }

    public SimpleFile(final String iName, final String iType) {
        this(null, iName, false, iType);
    }

    public SimpleFile(final T iParent, final String iName, final boolean iIsFolder, final String iType) {
        mParentFile = iParent;
        mName = iName;
        mIsFolder = iIsFolder;
        mType = iType;
    }

    public SimpleFile(final String iName, final boolean iIsFolder, final String iType) {
        this(null, iName, iIsFolder, iType);
    }

    @Override
    public final String getPath() {

        // A parentless file's path is just its name; otherwise the parent path and name are joined
        // with the Unix separator.
        return buildPath(mParentFile == null ? null : mParentFile.getPath(), mName, UNIX_PATH_SEPARATOR);
    }

    @Override
    public final String getName() {
        return mName;
    }

    @Override
    public final T getParent() {
        return mParentFile;
    }

    /**
     * @return the normalized version of the path of this file.
     */
    @Override
    public final String getNormalizedPath() {
        return normalizePath(getPath());
    }

    /**
     * @return {@code true} if this file is a folder.
     */
    @Override
    public final boolean isFolder() {
        return mIsFolder;
    }

    @Override
    public final boolean isFile() {
        return !isFolder();
    }

    public static String buildPath(final String iParent, final String iChild, final char iSeparator) {
        // An empty parent yields the child alone; getPath passes null here for a parentless file.
        if (StringUtilities.isEmptyString(iParent)) {
            return iChild;
        }
        // Any known separator at the end counts, not only iSeparator, so the separator is never
        // doubled.
        if (endsWithSeparator(iParent)) {
            return iParent + iChild;
        } else {
            return iParent + iSeparator + iChild;
        }
    }

    private static boolean endsWithSeparator(final String iPath) {
        for (final char lSep : ALL_SEPARATORS) {
            if (iPath.endsWith(String.valueOf(lSep))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Transform a path into a normalized version. The separators between
     * children elements are neither DOS path separators nor duplicated. Parts
     * enclosed in escapers are kept unchanged.
     * 
     * @param iPath
     *                the path to be normalized.
     * @return the normalized version of the path.
     */
    public static String normalizePath(final String iPath) {
        String lNormalizedPrefix;
        final String lOriginalPath = iPath;
        final StringBuilder lBuilder = new StringBuilder();
        // A null path gives null rather than an exception.
        if (lOriginalPath == null) {
            return null;
        }
        int lStartIdx = 0;
        int lFirstEscaperIdx = iPath.indexOf(PATH_ESCAPER, lStartIdx);
        int lSecondEscaperIdx = -1;
        while (lFirstEscaperIdx != -1) {
            lSecondEscaperIdx = iPath.indexOf(PATH_ESCAPER, lFirstEscaperIdx + 1);
            if (lSecondEscaperIdx == -1) {
                // An escaper left open keeps the rest of the path unchanged
                lSecondEscaperIdx = iPath.length() - 1;
            }

            if (lStartIdx < lFirstEscaperIdx) {
                // There are some characters to normalize before.
                lNormalizedPrefix = deduplicateSeparators(lOriginalPath.substring(lStartIdx, lFirstEscaperIdx));
                lBuilder.append(lNormalizedPrefix);
            }
            // There is no need to normalize what is between the
            // escapers, the separators present should not be modified
            lBuilder.append(lOriginalPath.substring(lFirstEscaperIdx, lSecondEscaperIdx + 1));
            // When the escaper was left open this moves past the end, indexOf returns -1 and the
            // loop stops with nothing left to deduplicate.
            lStartIdx = lSecondEscaperIdx + 1;
            lFirstEscaperIdx = iPath.indexOf(PATH_ESCAPER, lStartIdx);
        }
        lNormalizedPrefix = deduplicateSeparators(lOriginalPath.substring(lStartIdx));

        lBuilder.append(lNormalizedPrefix);

        return lBuilder.toString();
    }

    private static String deduplicateSeparators(final String iPath) {
        // Replace each Windows style path separators with Unix style path
        // separator
        String lNormalizedPath = iPath;
        // The separator is prefixed with a backslash so replaceAll matches it as a literal
        // character.
        lNormalizedPath = lNormalizedPath.replaceAll("\\" + DOS_PATH_SEPARATOR, String.valueOf(UNIX_PATH_SEPARATOR));
        final String lDoubleSeparator = String.valueOf(UNIX_PATH_SEPARATOR) + UNIX_PATH_SEPARATOR;
        // One replaceAll pass only halves a run, since matches do not overlap: three separators
        // become two, then one on the next pass.
        while (lNormalizedPath.contains(lDoubleSeparator)) {
            lNormalizedPath = lNormalizedPath.replaceAll(lDoubleSeparator, String.valueOf(UNIX_PATH_SEPARATOR));
        }
        return lNormalizedPath;
    }

    /**
     * @param iPath
     * @return the index of the last path separator
     */
    public static int getLastSeparatorIndex(final String iPath) {
        String lPath = iPath;
        // Drop one trailing separator first, so "a/b/" gives 1, the separator before "b", not 3.
        // Only the last character is removed, so the index also fits the original string.
        if (lPath.endsWith(String.valueOf(UNIX_PATH_SEPARATOR))
                || lPath.endsWith(String.valueOf(DOS_PATH_SEPARATOR))) {

            lPath = lPath.substring(0, lPath.length() - 1);
        }
        int lMaxIndex = -1;
        // Takes the rightmost separator of any kind, so mixed paths work: "a\b/c" gives 3.
        for (final char lSep : ALL_SEPARATORS) {
            lMaxIndex = Math.max(lMaxIndex, lPath.lastIndexOf(lSep));
        }
        return lMaxIndex;
    }

    /**
     * @param iPath
     * @return the index of the first path separator
     */
    public static int getFirstSeparatorIndex(final String iPath) {
        // The index is counted in the normalized path with one leading separator removed, so it
        // may not index iPath: "/a/b" gives 1, "a" gives -1.
        final String lNormalizedPath = normalizePath(iPath);
        // Removes the initial slash in the name of the file.
        final String lUnixPathSepAsString = String.valueOf(UNIX_PATH_SEPARATOR);
        String lTrimmedPath = lNormalizedPath.startsWith(lUnixPathSepAsString) ? lNormalizedPath.substring(1)
                : lNormalizedPath;

        return lTrimmedPath.indexOf(UNIX_PATH_SEPARATOR);
    }

    /**
     * @param iPath
     *                path on which to operate
     * @return parent path The parent path excludes the separator.
     */
    public static String getParentPath(final String iPath) {
        String lParent = iPath;
        // Trailing separators are stripped before the search, so "a/b/c/" gives "a/b". A path with
        // no separator, or one only at the start, gives "".
        for (final char lSep : ALL_SEPARATORS) {
            if (lParent.endsWith(String.valueOf(lSep))) {
                lParent = lParent.substring(0, lParent.length() - 1);
            }
        }

        final int lLastSeparatorIdx = getLastSeparatorIndex(lParent);
        if (lLastSeparatorIdx != -1) {
            return lParent.substring(0, lLastSeparatorIdx);
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Same constants as Boolean.hashCode; hashCode uses the same four fields as equals.
        result = prime * result + (mIsFolder ? 1231 : 1237);
        result = prime * result + ((mName == null) ? 0 : mName.hashCode());
        // Hashing and equality recurse through the whole parent chain, so two files match only if
        // their ancestors match.
        result = prime * result + ((mParentFile == null) ? 0 : mParentFile.hashCode());
        result = prime * result + ((mType == null) ? 0 : mType.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass rather than instanceof, so a subclass instance never equals a SimpleFile.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SimpleFile other = (SimpleFile) obj;
        if (mIsFolder != other.mIsFolder) {
            return false;
        }
        if (mName == null) {
            if (other.mName != null) {
                return false;
            }
        } else if (!mName.equals(other.mName)) {
            return false;
        }
        if (mParentFile == null) {
            if (other.mParentFile != null) {
                return false;
            }
        } else if (!mParentFile.equals(other.mParentFile)) {
            return false;
        }
        if (mType == null) {
            if (other.mType != null) {
                return false;
            }
        } else if (!mType.equals(other.mType)) {
            return false;
        }
        return true;
    }

    @Override
    public String getType() {
        return mType;
    }
}
