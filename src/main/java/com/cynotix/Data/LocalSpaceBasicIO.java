/*
 * Maps a space specification to a local file named after the space, inside a directory named after
 * its store, then reads, overwrites, deletes or tests that file; any IOException is rethrown as an
 * unchecked IOError.
 */
package com.cynotix.Data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOError;
import java.io.IOException;

public class LocalSpaceBasicIO implements SpaceBasicIO {
	@Override
	public String read(final ISpaceSpecification iSpaceSpecs) {
		File lFile = getFile(iSpaceSpecs);
		StringBuilder lBuilder = new StringBuilder();
		try (BufferedReader lReader = new BufferedReader(new FileReader(lFile))) {
			// Reads one char at a time until -1 signals end of stream; the BufferedReader batches
			// the underlying file reads, so each call is not a separate disk access.
			for (int lChar = lReader.read(); lChar != -1; lChar = lReader.read()) {
				lBuilder.append((char) lChar);
			}
		} catch (IOException iExc) {
			throw new IOError(iExc);
		}
		return lBuilder.toString();

	}

	@Override
	public void write(final ISpaceSpecification iSpaceSpecs, final String iText) {
		File lFile = getFile(iSpaceSpecs);
		// FileWriter is opened without the append flag, so the file is truncated and its previous
		// text replaced.
		try (BufferedWriter lWriter = new BufferedWriter(new FileWriter(lFile))) {
			lWriter.write(iText);
		} catch (IOException iExc) {
			throw new IOError(iExc);
		}
	}

	@Override
	public void drop(final ISpaceSpecification iSpaceSpecs) {
		File lFile = getFile(iSpaceSpecs);
		// Delete the file if it exists:
		if (lFile.exists()) {
			lFile.delete();
		}
	}

	@Override
	public boolean exists(final ISpaceSpecification iSpaceSpecs) {
		return getFile(iSpaceSpecs).exists();
	}

	private static File getFile(final ISpaceSpecification iSpaceSpecs) {
		File lParent = new File(iSpaceSpecs.getStoreSpecs().getStoreName());
		return new File(lParent, iSpaceSpecs.getSpaceName());
	}

}
