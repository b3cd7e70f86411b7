package com.cynotix.Data;

import com.cynotix.Utils.security.Credentials;

/**
 * Listener notified when the credentials of a Repository are changed.
 */
public interface CredentialListener {
	/**
	 * This method is called when the credentials associated to the Repository
	 * are modified.
	 * 
	 * @param iPreviousCredentials
	 *                the previous credentials
	 * @param iLatestCredentials
	 *                the most recent credentials
	 */
	void credentialChanged(Credentials iPreviousCredentials, Credentials iLatestCredentials);
}
