package com.cynotix.Data;

import com.cynotix.Utils.security.Credentials;

public interface ICredentialProvider {

	Credentials getCredentials();

	void addCredentialListener(CredentialListener iListener);

	/**
	 * Removes a credential listener
	 * 
	 * @param iListener
	 *                the listener to remove
	 */
	void removeCredentialListener(CredentialListener iListener);

}
