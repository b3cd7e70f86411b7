/*
 * Scores how closely the start of a string matches a fixed reference; a higher score means a
 * longer shared prefix.
 */
package com.cynotix.Utils;

public class StartWithDistance implements Distance {
	private String mReference = null;

	public static final int startDistance(final String iS1, final String iS2) {
		if ((iS1 != null) && (iS2 != null)) {
			int lDistance = 0;

			for (int i = 0; (i < iS1.length()) && (i < iS2.length()); i++) {
				char lChar1 = iS1.charAt(i);
				char lChar2 = iS2.charAt(i);

				// An exact character adds 2, a case-only difference adds 1, and the first mismatch
				// ends scoring; e.g. "Abc" against "abd" gives 1+2=3.
				if (lChar1 == lChar2) {
					lDistance += 2;
				} else if (Character.toUpperCase(lChar1) == Character.toUpperCase(lChar2)) {
					lDistance += 1;
				} else {
					return lDistance;
				}

			}
			return lDistance;
		} else {
			return 0;
		}
	}

	public StartWithDistance(String iString) {
		mReference = iString;
	}

	public int distance(Object iObj1) {
		// A non-String argument throws ClassCastException.
		return startDistance(mReference, (String) iObj1);
	}

	public boolean isNatural() {
		return false;
	}

}
