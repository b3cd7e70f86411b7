/*
 * Checks how an SSL initializer instance is chosen. With no system property set, the default
 * instance copies the key store path and password into the standard javax.net.ssl properties. When
 * the property com.cynotix.CorbaSslInitializer names a class, an instance of that class is used.
 * An unknown class name must raise ClassNotFoundException. The property is cleared in finally so
 * that later tests get the default again.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

public class CorbaSslInitializerTest {

    /**
     * Public and static so it can be built from its class name; it records only the key store,
     * under "custom", to show that it was the one chosen.
     */
    public static class CustomInitializer extends CorbaSslInitializer {
        public Properties initCorbaSsl(String iKeyStore, String iKeyStorePassword) {
            Properties lProperties = new Properties();
            lProperties.setProperty("custom", iKeyStore);
            return lProperties;
        }
    }

    @Test
    public void defaultInitializerHandsTheKeyStoreOn() throws Exception {
        Properties lProperties = CorbaSslInitializer.getInitializerInstance().initCorbaSsl("/keys.jks", "changeit");
        assertEquals("/keys.jks", lProperties.getProperty("javax.net.ssl.keyStore"));
        assertEquals("changeit", lProperties.getProperty("javax.net.ssl.keyStorePassword"));
    }

    @Test
    public void propertyChoosesTheInitializer() throws Exception {
        System.setProperty("com.cynotix.CorbaSslInitializer", CustomInitializer.class.getName());
        try {
            // The "custom" property exists only in CustomInitializer's output, so it proves the
            // property selected that class.
            assertEquals("/keys.jks", CorbaSslInitializer.getInitializerInstance().initCorbaSsl("/keys.jks", "x").getProperty("custom"));
            System.setProperty("com.cynotix.CorbaSslInitializer", "com.cynotix.NoSuchInitializer");
            CorbaSslInitializer.getInitializerInstance();
        } catch (ClassNotFoundException iExpected) {
            return;
        } finally {
            System.clearProperty("com.cynotix.CorbaSslInitializer");
        }
        // Reached only when the lookup of the unknown class returned normally instead of throwing.
        throw new AssertionError("an unknown initializer must not be found");
    }
}
