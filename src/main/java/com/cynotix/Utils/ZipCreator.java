package com.cynotix.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the items of a bug report into one zip file.
 */
public class ZipCreator {

    private String mZipFilePath;
    private ZipOutputStream mZipStream;

    /**
     * @param iZipFilePath the path of the zip file to create
     */
    public ZipCreator(String iZipFilePath) {
	mZipFilePath = iZipFilePath;
    }

    /**
     * Opens the zip file, replacing any previous one.
     */
    public void openZipFile() throws IOException {
	// FileOutputStream truncates any existing file at this path. Until this runs, mZipStream is
	// null, so addStreamInZip would throw a NullPointerException.
	mZipStream = new ZipOutputStream(new FileOutputStream(mZipFilePath));
    }

    /**
     * Writes one entry from a stream, then closes the stream.
     * @param iEntryName the name of the entry in the zip
     * @param iStream the content of the entry
     */
    public void addStreamInZip(String iEntryName, InputStream iStream) throws IOException {
	// The caller hands iStream over to this method, which closes it even when putNextEntry or the
	// copy throws.
	try {
	    mZipStream.putNextEntry(new ZipEntry(iEntryName));
	    iStream.transferTo(mZipStream);
	    mZipStream.closeEntry();
	} finally {
	    iStream.close();
	}
    }

    /**
     * Finishes and closes the zip file.
     */
    public void closeZipFile() throws IOException {
	// The null check lets cleanup call this when openZipFile never ran, or threw on its first
	// call.
	if (mZipStream != null) mZipStream.close();
    }
}
