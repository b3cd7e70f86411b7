package com.cynotix.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 * This class your are meant to program with is parametrized by
 * the property: com.cynotix.CorbaSslInitializer
 * You give a full java class name of a class to desnde before any startup of
 * the JVM with a flag like (-Dcom.cynotix.CorbaSslInitializer=nameToClass)
 *
 */
public abstract class CorbaSslInitializer
{
	private static final String PROPERTY_INITIALIZER_NAME= "com.cynotix.CorbaSslInitializer"; 

	
	/**
	 * return the name of the initializer, reading the java property <code>PROPERTY_INITIALIZER_NAME</code> gotten in parameter
     * You give a full java class name of a class to desnde before any startup of
     * the JVM with a flag like (-Dcom.cynotix.CorbaSslInitializer=nameToClass)
	 */
	
	private static String getInitializerName() throws UnsupportedJVMException
	{
		String lUserDefProperty = System.getProperty(PROPERTY_INITIALIZER_NAME);

		// An explicit -D setting always wins over version detection.
		if (lUserDefProperty != null) 
			return lUserDefProperty;
		else {
			// Examples: "1.4" parses to the same double as the literal 1.4, so the exact
			// comparison holds. "1.8" gives 1.8, and "11" gives 11.0; both select the 1.5 class. A
			// value that is not a number throws NumberFormatException.
			double lJVMVersion = Double.parseDouble(System.getProperty("java.specification.version"));
			
			if (lJVMVersion ==1.4)
				return "com.cynotix.CorbaSSL.Sun1_4.CorbaSSlInitializer_Sun_1_4";
			else if (lJVMVersion >=1.5)
				return "com.cynotix.CorbaSSL.Sun1_5.CorbaSSlInitializer_Sun_1_5";
			else
				throw new UnsupportedJVMException("JRE version < 1.4 not suported");
		}			
	}
	
	public static class UnsupportedJVMException extends Exception
	{
		/**
		 * The constructor is package-private, so only code in this package can create this
		 * exception.
		 */
		UnsupportedJVMException(String iDetail)
	    {
	        super(iDetail);
	    }
	}
	
	
	/**
	 * build an initializer with init nameClass we put in property.
	 * the property is the one defined in <code>PROPERTY_INITIALIZER_NAME</code>
	 * @return an instance of an initializer
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 */
	public static CorbaSslInitializer getInitializerInstance() 
	throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, UnsupportedJVMException 
	{
		String lInitName = getInitializerName();
		Class lClass = Class.forName(lInitName);
		Class[] lConstructorArguments = new Class[0];
		// The named class needs a public no-argument constructor; getConstructor finds only public
		// ones.
		Constructor lConstructor = lClass.getConstructor(lConstructorArguments);
		Object lObject;
		// Reflection failures during construction are rethrown unchecked, so callers only see the
		// declared lookup exceptions.
		try {
			lObject= lConstructor.newInstance();
		} catch (IllegalArgumentException lException) {
			throw new RuntimeException(lException);
		} catch (InstantiationException lException) {
			throw new RuntimeException(lException);
		} catch (InvocationTargetException lException) {
			throw new RuntimeException(lException);
		}
		// Throws ClassCastException if the named class does not extend CorbaSslInitializer.
		return (CorbaSslInitializer)lObject;
	}
	

	/**
	 * Register a SSL implementation for CORBA.
	 * (look in $JAVA_HOME/lib/security to get keyStore infos) 
	 * don't need to give a trustStore
	 * @param iKeyStore
	 * @param iKeyStorePassword
	 */
	public abstract Properties initCorbaSsl(final String iKeyStore, final String iKeyStorePassword);
}
