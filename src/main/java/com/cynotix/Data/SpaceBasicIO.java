/*
 * Contract for reading, replacing, deleting and testing a space's whole text, each keyed by its
 * specification.
 */
package com.cynotix.Data;

public interface SpaceBasicIO {
	 String read(final ISpaceSpecification iSpaceSpecs);
	 void write(final ISpaceSpecification iSpaceSpecs, final String iText);
	 void drop(final ISpaceSpecification iSpaceSpecs);
	 boolean exists(final ISpaceSpecification iSpaceSpecs);
}
