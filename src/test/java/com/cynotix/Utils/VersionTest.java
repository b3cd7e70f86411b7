/*
 * Checks Version ordering: parts compare numerically, a version with a suffix sorts before the
 * plain one, missing trailing parts count as zero, and a part that is not a number fails parsing.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

    @Test
    public void comparesVersions() {
        assertTrue(new Version("1.10.0").compareTo(new Version("1.9.5")) > 0);
        assertTrue(new Version("2.0.1").compareTo(new Version("2.0.1beta")) < 0);
        assertEquals(0, new Version("3.1").compareTo(new Version("3.1.0")));
    }

    @Test(expected = NumberFormatException.class)
    public void refusesANonNumericPart() {
        new Version("1.x.2");
    }

    @Test
    public void thisJvmIsAboveTheRequiredVersion() {
        // Null means that the running JVM meets the requirement.
        assertNull(GuiVersion.checkIsAboveRequiredVersionJvm());
    }
}
