package com.cynotix.Utils.security;

/**
 * A user and its password.
 */
public class Credentials {

	private String mUser;
	private String mPassword;

	public Credentials(String iUser, String iPassword) {
		mUser = iUser;
		mPassword = iPassword;
	}

	/**
	 * @return the mUser
	 */
	public String getUser() {
		return mUser;
	}

	/**
	 * @return the mPassword
	 */
	public String getPassword() {
		return mPassword;
	}
}
