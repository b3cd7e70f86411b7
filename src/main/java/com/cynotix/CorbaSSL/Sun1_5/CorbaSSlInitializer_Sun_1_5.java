package com.cynotix.CorbaSSL.Sun1_5;

import com.cynotix.Utils.CorbaSslInitializer;

import java.util.Properties;

/**
 * The default initializer from JVM 1.5 on.
 * No ORB is in the JDK since Java 11, and none is needed here: this class
 * only builds the properties that hand the key store to the SSL layer,
 * for the caller's ORB.init.
 */
public class CorbaSSlInitializer_Sun_1_5 extends CorbaSslInitializer
{
	public CorbaSSlInitializer_Sun_1_5() {
	}

	public Properties initCorbaSsl(final String iKeyStore, final String iKeyStorePassword)
	{
		Properties lProperties = new Properties();
		lProperties.setProperty("javax.net.ssl.keyStore", iKeyStore);
		lProperties.setProperty("javax.net.ssl.keyStorePassword", iKeyStorePassword);
		return lProperties;
	}
}
